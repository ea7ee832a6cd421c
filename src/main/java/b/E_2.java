/*
 * The night-mode check that the bar styles use.
 */
package b;

import q2.l_2;

public final class E_2 {
    public static final l_2 k = new l_2();
}
