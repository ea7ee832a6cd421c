/*
 * The value a task returns when it has nothing to give back.
 */
package common;

public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
