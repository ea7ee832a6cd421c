/*
 * A system bar's style: its scrim in light and in dark mode, and the night-mode check.
 */
package b;

import q2.l_2;

public final class F_2 {
    public final int lightScrim;
    public final int darkScrim;
    public final l_2 darkModeDetector;

    public F_2(int lightScrim, int darkScrim, l_2 darkModeDetector) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.darkModeDetector = darkModeDetector;
    }

    public int scrim(boolean dark) {
        return dark ? this.darkScrim : this.lightScrim;
    }
}
