/*
 * A system bar's style: its scrim in light and in dark mode, and the night-mode check.
 */
package edgetoedge;

public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final DarkModeDetector darkModeDetector;

    public SystemBarStyle(int lightScrim, int darkScrim, DarkModeDetector darkModeDetector) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.darkModeDetector = darkModeDetector;
    }

    public int scrim(boolean dark) {
        return dark ? this.darkScrim : this.lightScrim;
    }
}
