/*
 * A counter that the consume callbacks of one batch share.
 */
package support;

import java.io.Serializable;

public final class IntBox implements Serializable {
    public int value;
}
