/*
 * The app's web view, known to the native core by an id unique in this process.
 */
package com.torritec.app;

import android.content.Context;
import android.webkit.WebView;

public class RustWebView extends WebView {
    private static int count;
    private final String webViewId;

    public RustWebView(Context context) {
        super(context);
        this.webViewId = "webview-" + (++count);
    }

    public String getWebViewId() {
        return this.webViewId;
    }
}
