/*
 * Base activity: lets the native core load its plug-ins, then makes the web view with its client,
 * adds the Ipc object as window.ipc, registers the web view with the core, shows it and hands it
 * to onWebViewCreate, which subclasses override.
 */
package com.torritec.app;

import android.app.Activity;
import android.os.Bundle;

public abstract class TauriActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Rust.onActivityCreate(this);
        RustWebView webView = new RustWebView(this);
        RustWebViewClient webViewClient = new RustWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Ipc(webView, webViewClient), "ipc");
        Rust.onWebViewCreate(webView);
        setContentView(webView);
        onWebViewCreate(webView);
    }

    public void onWebViewCreate(RustWebView webView) {
    }
}
