/*
 * Insets listener of MainActivity's content view (kind 2, the only kind the app makes). The
 * content is laid out under the system bars, so it reports their insets (and any display cutout)
 * to the page as the CSS variables --safe-area-inset-top/right/bottom/left in CSS px. The script is
 * kept in pendingScript, which onWebViewCreate replays when the web view is not there yet.
 */
package com.torritec.app;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final MainActivity activity;

    public InsetsListener(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int[] px;
        if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            px = new int[] {bars.top, bars.right, bars.bottom, bars.left};
        } else {
            px = new int[] {insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom(), insets.getSystemWindowInsetLeft()};
        }
        float density = this.activity.getResources().getDisplayMetrics().density;
        String[] sides = {"top", "right", "bottom", "left"};
        StringBuilder script = new StringBuilder("(function(s){");
        for (int i = 0; i < sides.length; i++) {
            script.append("s.setProperty('--safe-area-inset-").append(sides[i]).append("','").append(MainActivity.formatCssPx(px[i], density)).append("');");
        }
        script.append("})(document.documentElement.style)");
        this.activity.pendingScript = script.toString();
        this.activity.runScript(this.activity.pendingScript);
        return insets;
    }
}
