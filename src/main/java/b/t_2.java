/*
 * Edge to edge from API 30: content goes into the display cutout on every edge.
 */
package b;

import android.view.WindowManager;

public class t_2 extends s_2 {
    @Override
    int cutoutMode() {
        return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
