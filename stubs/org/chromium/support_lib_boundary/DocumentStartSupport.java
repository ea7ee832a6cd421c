/*
 * Stand-in for the web view's document-start script support, which the host's web view lacks: it
 * keeps the scripts registered per web view, and each registration's handler removes its script.
 */
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class DocumentStartSupport {
    public static final Set<String> FEATURES = Set.of("DOCUMENT_START_SCRIPT");
    public static final WeakHashMap<WebView, List<String>> scripts = new WeakHashMap<>();

    public static ScriptHandlerBoundaryInterface addDocumentStartJavaScript(WebView webView, String script, Set<String> allowedOriginRules) {
        List<String> registered = scripts.computeIfAbsent(webView, key -> new ArrayList<>());
        registered.add(script);
        return () -> registered.remove(script);
    }
}
