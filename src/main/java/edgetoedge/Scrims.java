/*
 * The navigation bar's default scrims in light and in dark mode.
 */
package edgetoedge;

import android.graphics.Color;

public final class Scrims {
    public static final int DEFAULT_LIGHT = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int DEFAULT_DARK = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
