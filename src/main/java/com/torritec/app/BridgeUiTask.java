/*
 * A task for the UI thread: kind 2 gives the haptic feedback for a kind name, kind 3 starts the
 * share chooser for an intent.
 */
package com.torritec.app;

import android.app.Activity;
import android.content.Intent;
import android.view.HapticFeedbackConstants;

/**
 * Kind 3 starts the share chooser; every other kind takes the haptic path, so there first must be
 * a non-null String (a switch on a null String throws NullPointerException).
 */
public final class BridgeUiTask implements Runnable {
    public final int kind;
    /**
     * The Activity for kind 3, otherwise the haptic kind name.
     */
    public final Object first;
    /**
     * The Intent to share for kind 3, otherwise the Activity whose decor view gives the feedback.
     */
    public final Object second;

    public BridgeUiTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (this.kind == 3) {
            ((Activity) this.first).startActivity(Intent.createChooser((Intent) this.second, null));
            return;
        }
        int feedback;
        switch ((String) this.first) {
            case "heavy":
                feedback = HapticFeedbackConstants.LONG_PRESS;
                break;
            case "medium":
                feedback = HapticFeedbackConstants.VIRTUAL_KEY;
                break;
            case "success":
                feedback = HapticFeedbackConstants.CONFIRM;
                break;
            case "warning":
            case "error":
                feedback = HapticFeedbackConstants.REJECT;
                break;
            // Any other name, for example "light", falls back to CLOCK_TICK.
            default:
                feedback = HapticFeedbackConstants.CLOCK_TICK;
        }
        ((Activity) this.second).getWindow().getDecorView().performHapticFeedback(feedback);
    }
}
