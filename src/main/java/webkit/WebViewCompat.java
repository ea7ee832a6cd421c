/*
 * Registers a script to run at the start of every page load whose origin matches the rules.
 */
package webkit;

import android.webkit.WebView;

import java.util.Set;

import org.chromium.support_lib_boundary.DocumentStartSupport;

public final class WebViewCompat {
    public static ScriptHandler addDocumentStartJavaScript(WebView webView, String script, Set<String> allowedOriginRules) {
        return new ScriptHandler(DocumentStartSupport.addDocumentStartJavaScript(webView, script, allowedOriginRules));
    }
}
