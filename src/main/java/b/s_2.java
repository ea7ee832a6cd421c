/*
 * Edge to edge from API 29: the system adds no contrast scrim of its own behind the status bar,
 * nor behind a navigation bar that has a scrim already.
 */
package b;

import android.view.View;
import android.view.Window;

public class s_2 extends r_2 {
    @Override
    public void M(F_2 statusBarStyle, F_2 navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        super.M(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(navigationBarStyle.scrim(navigationBarDark) == 0);
    }
}
