/*
 * Edge to edge below API 26: content is laid out behind the bars, which get their scrims, and the
 * status-bar icons are light on a dark bar.
 */
package edgetoedge;

import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.play_billing.v0_2;

public class EdgeToEdgeBase extends v0_2 {
    @Override
    public void M(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        window.setStatusBarColor(statusBarStyle.scrim(statusBarDark));
        window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarDark));
        int flags = view.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        view.setSystemUiVisibility(flags | layout | lightBars(statusBarDark, navigationBarDark));
    }

    /** The flags for light bars (dark icons); the navigation bar's needs API 26. */
    int lightBars(boolean statusBarDark, boolean navigationBarDark) {
        return statusBarDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
}
