/*
 * Stand-in for a helper class of the billing library's internals whose name the app's files use in
 * three roles: the base of the edge-to-edge helpers (M and a, overridden per SDK level), the base of
 * the activity-result launchers (constructed with super(0)), and the static look-up v(key, bundle).
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import edgetoedge.SystemBarStyle;

public class v0_2 {
    public v0_2() {
    }

    public v0_2(int kind) {
    }

    /**
     * Applies the status- and navigation-bar styles to the window; the base does nothing.
     */
    public void M(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
    }

    /**
     * Final window adjustment after the bar styles; the base does nothing.
     */
    public void a(Window window) {
    }

    /**
     * Reads the parcelable stored under key, or null when the bundle has none.
     */
    public static Parcelable v(String key, Bundle bundle) {
        return bundle.getParcelable(key);
    }
}
