/*
 * Closes a stream after a throw, keeping a failure to close as suppressed by the first.
 */
package v0;

import java.io.Closeable;

public final class V_2 {
    public static void e(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable th) {
            cause.addSuppressed(th);
        }
    }
}
