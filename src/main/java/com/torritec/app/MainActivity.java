/*
 * Hosts the app's web view and exposes a JavaScript bridge named TorritecNative, which answers
 * dark-mode queries, forwards status-bar and haptic requests, and saves or shares base64 PNG
 * images. In onCreate, several helpers are chosen by SDK level and applied to the window before
 * the parent's setup runs. The web view reaches the activity through onWebViewCreate, which stores
 * it, attaches the bridge and replays any pending script. runScript evaluates a script at once
 * and, when the feature check passes, also registers it for every page load, replacing the earlier
 * registration. A configuration change sends a system-appearance event to the page only when dark
 * mode actually flips.
 */
package com.torritec.app;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.play_billing.v0_2;

import edgetoedge.DarkModeDetector;
import edgetoedge.EdgeToEdgeApi26;
import edgetoedge.EdgeToEdgeApi28;
import edgetoedge.EdgeToEdgeApi29;
import edgetoedge.EdgeToEdgeApi30;
import edgetoedge.EdgeToEdgeBase;
import edgetoedge.Scrims;
import edgetoedge.SystemBarStyle;

import files.FileTree;
import files.FileTreeIterator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Set;

import kotlin.io.CloseableKt;

import text.StringUtils;

import views.ViewInsets;

import webkit.ScriptHandler;
import webkit.WebViewCompat;
import webkit.WebViewFeature;

public final class MainActivity extends TauriActivity {
    public WebView webView;
    /**
     * Script that onWebViewCreate runs as soon as the web view arrives; nothing in this class
     * clears it, so it is replayed on every call to onWebViewCreate.
     */
    public String pendingScript;
    /**
     * Handle of the current document-start registration, kept so that the next runScript can
     * remove it before adding a new one.
     */
    public ScriptHandler documentStartScript;
    /**
     * Last dark-mode state sent to the page; it stays null until the first configuration change,
     * so that first change always dispatches.
     */
    public Boolean lastDarkMode;

    /**
     * Methods here are called from page JavaScript rather than the UI thread, which is why any UI
     * work is posted through runOnUiThread.
     */
    public final class NativeBridge {
        @JavascriptInterface
        public final boolean isSystemDark() {
            return DarkModeDetector.INSTANCE.isDark(MainActivity.this.getResources());
        }

        @JavascriptInterface
        public final void setDarkStatusBar(final boolean dark) {
            MainActivity mainActivity = MainActivity.this;
            mainActivity.runOnUiThread(new StatusBarTask(mainActivity, dark));
        }

        @JavascriptInterface
        public final void haptic(final String kind) {
            MainActivity mainActivity = MainActivity.this;
            mainActivity.runOnUiThread(new BridgeUiTask(2, kind, mainActivity));
        }

        @JavascriptInterface
        public final String saveImage(String base64, String name) {
            // The relative_path and is_pending columns need API 29, so older devices get
            // "unsupported" rather than "error".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return "unsupported";
            }
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, MainActivity.sanitizeImageName(MainActivity.this, name));
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/刷题包");
                // Keep the entry hidden until the image is fully written
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri uri = MainActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    return "error";
                }
                OutputStream outputStream = MainActivity.this.getContentResolver().openOutputStream(uri);
                if (outputStream == null) {
                    // Deletes the pending row when no stream can be opened, so no empty entry
                    // stays behind.
                    MainActivity.this.getContentResolver().delete(uri, null, null);
                    return "error";
                }
                try {
                    // Malformed input throws IllegalArgumentException, which deletes the pending
                    // row and which the outer catch turns into "error".
                    byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                    outputStream.write(decode);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(outputStream, th);
                    MainActivity.this.getContentResolver().delete(uri, null, null);
                    throw th;
                }
                outputStream.close();
                // Reuses the values object so that the update changes only is_pending, which
                // publishes the finished image.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                MainActivity.this.getContentResolver().update(uri, contentValues, null, null);
                // The caller gets one of three status strings: "ok", "error" or "unsupported".
                return "ok";
            } catch (Exception unused) {
                return "error";
            }
        }

        @JavascriptInterface
        public final boolean shareImage(String base64, String name) {
            MainActivity mainActivity = MainActivity.this;
            try {
                File shareDir = new File(mainActivity.getCacheDir(), "share");
                // Remove files left over from earlier shares
                FileTreeIterator walk = new FileTreeIterator(new FileTree(shareDir));
                boolean deletedAll = true;
                while (walk.hasNext()) {
                    File child = walk.next();
                    deletedAll = (child.delete() || !child.exists()) && deletedAll;
                }
                shareDir.mkdirs();
                // The file is named through sanitizeImageName, so the name is trimmed and ends up
                // with a png suffix.
                File file = new File(shareDir, MainActivity.sanitizeImageName(mainActivity, name));
                byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(decode);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                fileOutputStream.close();
                // If no provider is declared with this authority, getUriForFile throws
                // IllegalArgumentException and the method returns false.
                final Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".fileprovider", file);
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The ClipData together with FLAG_GRANT_READ_URI_PERMISSION gives the receiving app
                // read access to the content URI.
                intent.setClipData(ClipData.newRawUri(null, uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A true result only means the file was written and the task was queued, not that
                // sharing completed.
                mainActivity.runOnUiThread(new BridgeUiTask(3, mainActivity, intent));
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
    }

    /**
     * Converts physical pixels to CSS pixels by dividing by the density; for example, (300, 2.0f)
     * gives "150.0px".
     */
    public static final String formatCssPx(int px, float density) {
        return (px / density) + "px";
    }

    public static final String sanitizeImageName(MainActivity mainActivity, String name) {
        String baseName = StringUtils.substringAfterLast(StringUtils.substringAfterLast(name, '/'), '\\');
        // Two-pointer trim: until trimmingEnd is set, start moves past leading blanks; at the first
        // non-blank, trimmingEnd is set and end moves left past trailing blanks. For example,
        // "  a.png " ends with start=2 and end=6, which gives "a.png".
        int end = baseName.length() - 1;
        int start = 0;
        boolean trimmingEnd = false;
        while (start <= end) {
            char ch = baseName.charAt(trimmingEnd ? end : start);
            // Tests both Java whitespace and Unicode space characters, so no-break spaces are
            // trimmed too.
            boolean blank = Character.isWhitespace(ch) || Character.isSpaceChar(ch);
            if (!trimmingEnd) {
                if (blank) {
                    start++;
                } else {
                    trimmingEnd = true;
                }
            } else {
                if (!blank) {
                    break;
                }
                end--;
            }
        }
        String trimmed = baseName.subSequence(start, end + 1).toString();
        // An all-blank name leaves start past end, so the substring is empty; for example, "   "
        // gives start=3 and subSequence(3,3), and the fixed default name is used.
        if (trimmed.length() == 0) {
            trimmed = "刷题包周报.png";
        }
        return trimmed.regionMatches(true, trimmed.length() - 4, ".png", 0, 4) ? trimmed : trimmed + ".png";
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean dark = DarkModeDetector.INSTANCE.isDark(getResources());
        // Returns early when the mode is unchanged, so changes that do not affect the theme, such
        // as rotation, send nothing to the page.
        if (Boolean.valueOf(dark).equals(this.lastDarkMode)) {
            return;
        }
        this.lastDarkMode = Boolean.valueOf(dark);
        WebView webView = this.webView;
        if (webView != null) {
            // detail.dark is the literal true or false taken from the boolean.
            webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('torritec:system-appearance',{detail:{dark:" + dark + "}}))", null);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        DarkModeDetector darkModeDetector = DarkModeDetector.INSTANCE;
        final SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, darkModeDetector);
        final SystemBarStyle navigationBarStyle = new SystemBarStyle(Scrims.DEFAULT_LIGHT, Scrims.DEFAULT_DARK, darkModeDetector);
        final View decorView = getWindow().getDecorView();
        boolean statusBarDark = darkModeDetector.isDark(decorView.getResources());
        boolean navigationBarDark = darkModeDetector.isDark(decorView.getResources());
        int sdk = Build.VERSION.SDK_INT;
        // Picks a helper by API level at the thresholds 30, 29, 28 and 26, with EdgeToEdgeBase
        // below 26; for example, API 29 selects EdgeToEdgeApi29.
        final v0_2 edgeToEdge = sdk >= Build.VERSION_CODES.R ? new EdgeToEdgeApi30() : sdk >= Build.VERSION_CODES.Q ? new EdgeToEdgeApi29() : sdk >= Build.VERSION_CODES.P ? new EdgeToEdgeApi28() : sdk >= Build.VERSION_CODES.O ? new EdgeToEdgeApi26() : new EdgeToEdgeBase();
        edgeToEdge.M(statusBarStyle, navigationBarStyle, getWindow(), decorView, statusBarDark, navigationBarDark);
        edgeToEdge.a(getWindow());
        // The window calls above come before super.onCreate, so they are already in place when the
        // parent's setup runs.
        super.onCreate(bundle);
        View content = findViewById(android.R.id.content);
        InsetsListener insetsListener = new InsetsListener(2, this);
        ViewInsets.setOnApplyWindowInsetsListener(content, insetsListener);
    }

    @Override
    public final void onWebViewCreate(RustWebView rustWebView) {
        this.webView = rustWebView;
        // Page JavaScript reaches NativeBridge as window.TorritecNative.
        rustWebView.addJavascriptInterface(new NativeBridge(), "TorritecNative");
        String script = this.pendingScript;
        if (script != null) {
            runScript(script);
        }
    }

    public final void runScript(String script) {
        // With no web view the script is not run or stored here; only pendingScript is replayed
        // later by onWebViewCreate.
        WebView webView = this.webView;
        if (webView != null) {
            webView.evaluateJavascript(script, null);
            // Also register the script so it runs again on every page load
            if (WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
                // Removing the previous registration first means only the most recent script runs
                // on page loads, not every script ever passed in.
                ScriptHandler previousScript = this.documentStartScript;
                if (previousScript != null) {
                    previousScript.boundaryInterface.remove();
                }
                Set singleton = Collections.singleton("*");
                this.documentStartScript = WebViewCompat.addDocumentStartJavaScript(webView, script, singleton);
            }
        }
    }
}
