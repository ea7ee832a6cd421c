/*
 * Passes each non-null string that page JavaScript posts through postMessage to Rust.ipc, together
 * with the web view's id and the client's currentUrl; null messages are dropped.
 */
package com.torritec.app;

import android.webkit.JavascriptInterface;

public final class Ipc {
    public final RustWebView webView;
    public final RustWebViewClient webViewClient;

    public Ipc(RustWebView webView, RustWebViewClient webViewClient) {
        this.webView = webView;
        this.webViewClient = webViewClient;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        if (message != null) {
            Rust.ipc(this.webView.getWebViewId(), this.webViewClient.currentUrl, message);
        }
    }
}
