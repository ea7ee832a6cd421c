/*
 * Stand-in for the app's native core: it loads the plug-ins when the activity is created, keeps
 * the web views by id, and routes each IPC message that the page posts ({"cmd":
 * "plugin:<name>|<command>", "callback": id, "error": id, "payload": {...}}) to the plug-in's
 * @Command method, answering unknown plug-ins and commands with an error in the page.
 */
package com.torritec.app;

import android.app.Activity;
import android.util.Log;

import app.tauri.annotation.Command;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.Plugin;

import com.torritec.iap.IapPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Rust {
    public static final Map<String, Plugin> plugins = new HashMap<>();
    private static final Map<String, RustWebView> webViews = new HashMap<>();

    private Rust() {
    }

    public static void onActivityCreate(Activity activity) {
        plugins.put("iap", new IapPlugin(activity));
    }

    public static void onWebViewCreate(RustWebView webView) {
        webViews.put(webView.getWebViewId(), webView);
    }

    public static void ipc(String webViewId, String url, String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            Log.e(Logger.Companion.buildTag("Ipc"), "dropped a message that is not JSON: " + message);
            return;
        }
        JSONObject payload = json.optJSONObject("payload");
        Invoke invoke = new Invoke(webViews.get(webViewId), json.optLong("callback"), json.optLong("error"), payload == null ? "{}" : payload.toString());
        String cmd = json.optString("cmd");
        int bar = cmd.indexOf('|');
        if (!cmd.startsWith("plugin:") || bar < 0) {
            invoke.reject("unknown command " + cmd, null);
            return;
        }
        Plugin plugin = plugins.get(cmd.substring("plugin:".length(), bar));
        String command = cmd.substring(bar + 1);
        Method method = null;
        for (Method m : plugin == null ? new Method[0] : plugin.getClass().getMethods()) {
            if (m.getName().equals(command) && m.isAnnotationPresent(Command.class)) {
                method = m;
            }
        }
        if (method == null) {
            invoke.reject("unknown command " + cmd, null);
            return;
        }
        try {
            method.invoke(plugin, invoke);
        } catch (InvocationTargetException e) {
            invoke.reject(String.valueOf(e.getCause().getMessage()), null);
        } catch (IllegalAccessException e) {
            invoke.reject(e.getMessage(), null);
        }
    }
}
