/*
 * Stand-in for the plug-in runtime's Invoke: one command call from the page. Its arguments are the
 * message's payload, and resolve and reject answer the page by calling the message's callback or
 * error function with the JSON, evaluated in the web view on the UI thread.
 */
package app.tauri.plugin;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONObject;

public class Invoke {
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final WebView webView;
    private final long callback;
    private final long error;
    private final String payload;

    public Invoke(WebView webView, long callback, long error, String payload) {
        this.webView = webView;
        this.callback = callback;
        this.error = error;
        this.payload = payload;
    }

    /**
     * Reads the payload into an @InvokeArg class through its setters.
     */
    public <T> T parseArgs(Class<T> type) {
        try {
            return MAPPER.readValue(this.payload, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid arguments: " + e.getMessage(), e);
        }
    }

    public void resolve(JSObject result) {
        answer(this.callback, result);
    }

    public void reject(String message, String code) {
        JSObject result = new JSObject();
        result.put("message", message);
        result.put("code", code);
        answer(this.error, result);
    }

    private void answer(long id, JSONObject result) {
        final String script = "window['_" + id + "'](" + result + ")";
        new Handler(Looper.getMainLooper()).post(() -> this.webView.evaluateJavascript(script, null));
    }
}
