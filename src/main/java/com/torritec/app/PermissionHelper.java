/*
 * Returns true only when the check returns 0 for every name; an empty array gives true.
 */
package com.torritec.app;

import android.content.Context;

public final class PermissionHelper {
    public static boolean hasPermissions(Context context, String[] strArr) {
        for (String str : strArr) {
            if (C2.a_2.d(context, str) != 0) {
                return false;
            }
        }
        return true;
    }
}
