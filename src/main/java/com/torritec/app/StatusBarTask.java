/*
 * Sets the status-bar icons for the page: a dark status bar gets light icons, a light one dark
 * icons. From API 30 through the insets controller, before it through the system-UI flag.
 */
package com.torritec.app;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;

public final class StatusBarTask implements Runnable {
    private final Activity activity;
    private final boolean dark;

    public StatusBarTask(Activity activity, boolean dark) {
        this.activity = activity;
        this.dark = dark;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 30) {
            int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            this.activity.getWindow().getInsetsController().setSystemBarsAppearance(this.dark ? 0 : light, light);
        } else {
            View decorView = this.activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(this.dark ? flags : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
