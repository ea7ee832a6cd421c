/*
 * A document-start script registration; boundaryInterface is its handler, whose remove() ends it.
 */
package webkit;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

public final class ScriptHandler {
    public final ScriptHandlerBoundaryInterface boundaryInterface;

    public ScriptHandler(ScriptHandlerBoundaryInterface boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }
}
