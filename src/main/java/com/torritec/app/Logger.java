/*
 * Builds log tags: with no parts it returns "Tauri", otherwise the parts are joined, so ("Ipc",
 * "Web") gives "Tauri/Ipc/Web".
 */
package com.torritec.app;

import android.text.TextUtils;

public final class Logger {

    public static final class Companion {
        public static String buildTag(String... parts) {
            if (parts.length == 0) {
                return "Tauri";
            }
            return "Tauri/" + TextUtils.join("/", parts);
        }
    }
}
