/*
 * A document-start script registration; j is its handler, whose remove() ends it.
 */
package n1;

public final class j_2 {
    public final Object j;

    public j_2(Object j) {
        this.j = j;
    }
}
