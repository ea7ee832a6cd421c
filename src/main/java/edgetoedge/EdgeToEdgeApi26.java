/*
 * Edge to edge from API 26: the navigation bar gets dark icons in light mode too.
 */
package edgetoedge;

import android.view.View;

public class EdgeToEdgeApi26 extends EdgeToEdgeBase {
    @Override
    int lightBars(boolean statusBarDark, boolean navigationBarDark) {
        return super.lightBars(statusBarDark, navigationBarDark) | (navigationBarDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
