/*
 * Keeps the URL of the page being loaded, which Ipc sends with each message.
 */
package com.torritec.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RustWebViewClient extends WebViewClient {
    public String currentUrl;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }
}
