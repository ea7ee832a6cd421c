/*
 * Returns true only when the check returns 0 for every name; an empty array gives true.
 */
package com.torritec.app;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    public static boolean hasPermissions(Context context, String[] strArr) {
        for (String str : strArr) {
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                return false;
            }
        }
        return true;
    }
}
