/*
 * A document-start script registration; boundaryInterface is its handler, whose remove() ends it.
 */
package webkit;

public final class ScriptHandler {
    public final Object boundaryInterface;

    public ScriptHandler(Object boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }
}
