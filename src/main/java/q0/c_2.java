/*
 * Registers a script to run at the start of every page load whose origin matches the rules.
 */
package q0;

import android.webkit.WebView;

import java.util.Set;

import n1.j_2;

import org.chromium.support_lib_boundary.DocumentStartSupport;

public final class c_2 {
    public static j_2 a(WebView webView, String script, Set<String> allowedOriginRules) {
        return new j_2(DocumentStartSupport.addDocumentStartJavaScript(webView, script, allowedOriginRules));
    }
}
