/*
 * Drives the real MainActivity under Robolectric and checks what the page can reach. It covers the
 * web view placed as the content view with two JavaScript interfaces, and the safe-area script
 * that is both evaluated and registered to run at each document start. It also covers the
 * TorritecNative bridge methods for dark mode, status-bar icons, haptics and saving and sharing
 * images. Further tests follow runScript and pendingScript across creation, the appearance event
 * sent on a night-mode flip, and the Logger and PermissionHelper helpers; each test builds its own
 * activity through start() or an ActivityController.
 */
package com.torritec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.HapticFeedbackConstants;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.chromium.support_lib_boundary.DocumentStartSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Image bytes for the save and share tests; PNG64 is their base64 text without line breaks,
     * the form the bridge methods take.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private static final String PNG64 = Base64.encodeToString(PNG, Base64.NO_WRAP);

    /**
     * setup() runs create, start, resume and visible, so the web view, bridge and insets script
     * are in place on return.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Looks the bridge up by the name the activity registered; the cast throws if another object
     * is bound under that name.
     */
    private static MainActivity.NativeBridge bridge(MainActivity activity) {
        return (MainActivity.NativeBridge) shadowOf(activity.webView).getJavascriptInterface("TorritecNative");
    }

    /**
     * The shadow keeps only the latest evaluated script, so a test sees just the last of several
     * calls.
     */
    private static String lastScript(MainActivity activity) {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void startShowsWebViewWithBridgeIpcAndSafeAreaScript() {
        MainActivity activity = start();
        // The web view must be the first child of the content frame.
        assertSame(activity.webView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(bridge(activity) != null);
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("ipc") instanceof Ipc);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The insets listener gave the page its safe area, at once and for every page load
        assertTrue(activity.pendingScript.contains("s.setProperty('--safe-area-inset-top','"));
        assertEquals(activity.pendingScript, lastScript(activity));
        // Exactly one document-start script is kept for this web view, the same text that was
        // evaluated.
        assertEquals(List.of(activity.pendingScript), DocumentStartSupport.scripts.get(activity.webView));
    }

    @Test
    public void isSystemDarkFollowsNightMode() {
        assertFalse(bridge(start()).isSystemDark());
        // The qualifier changes the configuration only for activities built afterwards, hence the
        // second start().
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(bridge(start()).isSystemDark());
    }

    @Test
    public void setDarkStatusBarSwitchesIconAppearance() {
        MainActivity activity = start();
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // A dark page clears the light-status-bar flag so the icons turn light; masking with that
        // flag ignores the other appearance bits.
        bridge(activity).setDarkStatusBar(true);
        assertEquals(0, controller.getSystemBarsAppearance() & light);
        bridge(activity).setDarkStatusBar(false);
        assertEquals(light, controller.getSystemBarsAppearance() & light);
    }

    @Test
    public void hapticPerformsFeedbackForKind() {
        MainActivity activity = start();
        bridge(activity).haptic("heavy");
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(activity.getWindow().getDecorView()).lastHapticFeedbackPerformed());
        // Kinds the bridge does not recognise fall back to a clock tick rather than failing.
        bridge(activity).haptic("unknown");
        assertEquals(HapticFeedbackConstants.CLOCK_TICK, shadowOf(activity.getWindow().getDecorView()).lastHapticFeedbackPerformed());
    }

    @Test
    public void saveImageWritesPublishedRowUnderSanitizedName() {
        MainActivity activity = start();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The first row of the host's media store; its file is caught here
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), written);
        // The name loses any folders before a slash or backslash and its surrounding whitespace,
        // including the no-break space, so ' dir/sub\week.PNG' plus that space becomes 'week.PNG'
        // with its case kept.
        assertEquals("ok", bridge(activity).saveImage(PNG64, " dir/sub\\week.PNG\u00a0"));
        assertArrayEquals(PNG, written.toByteArray());
        String[] columns = {"_display_name", "relative_path", "mime_type", "is_pending"};
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            assertTrue(row.moveToFirst());
            // is_pending reads 0, so the row is published once the bytes are written.
            assertArrayEquals(new String[] {"week.PNG", "Pictures/刷题包", "image/png", "0"}, new String[] {row.getString(0), row.getString(1), row.getString(2), row.getString(3)});
        }
        // Text that does not decode as base64 answers 'error' to the page.
        assertEquals("error", bridge(activity).saveImage("not*base64!", "x"));
    }

    @Test
    public void shareImageReplacesOldFilesAndStartsChooser() throws Exception {
        MainActivity activity = start();
        // A stale subfolder is planted to show that sharing clears the whole share directory
        // first.
        File shareDir = new File(activity.getCacheDir(), "share");
        new File(shareDir, "old").mkdirs();
        Files.write(new File(shareDir, "old/stale.png").toPath(), PNG);
        // A blank name falls back to the default file name, and the listing shows the old folder
        // is gone.
        assertTrue(bridge(activity).shareImage(PNG64, "   "));
        assertArrayEquals(new String[] {"刷题包周报.png"}, shareDir.list());
        assertArrayEquals(PNG, Files.readAllBytes(new File(shareDir, "刷题包周报.png").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI joins the app's fileprovider authority, the share path and the encoded
        // file name.
        assertEquals(Uri.parse("content://com.torritec.app.fileprovider/share/" + Uri.encode("刷题包周报.png")), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // Without the read grant the receiving app could not open the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void runScriptBeforeAndAfterWebView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        activity.runScript("early()");
        // Only pendingScript is replayed when the web view arrives
        activity.pendingScript = "pending()";
        controller.create();
        assertEquals("pending()", lastScript(activity));
        controller.start().resume().visible();
        activity.runScript("one()");
        activity.runScript("two()");
        assertEquals("two()", lastScript(activity));
        // Each runScript replaces the document-start script, so after two calls the list holds
        // only 'two()'.
        assertEquals(List.of("two()"), DocumentStartSupport.scripts.get(activity.webView));
    }

    @Test
    public void configurationChangeDispatchesAppearanceOncePerFlip() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        // 48, 32 and 16 are Configuration.UI_MODE_NIGHT_MASK, UI_MODE_NIGHT_YES and
        // UI_MODE_NIGHT_NO, so this keeps the other uiMode bits and sets night.
        night.uiMode = (night.uiMode & ~48) | 32;
        controller.configurationChange(night);
        assertEquals("window.dispatchEvent(new CustomEvent('torritec:system-appearance',{detail:{dark:true}}))", lastScript(activity));
        // A marker script shows whether the next change evaluates anything.
        activity.webView.evaluateJavascript("mark()", null);
        // The same night mode again dispatches nothing, so the marker stays last; only a real
        // flip, as to day below, sends dark:false.
        controller.configurationChange(new Configuration(night));
        assertEquals("mark()", lastScript(activity));
        Configuration day = new Configuration(night);
        day.uiMode = (day.uiMode & ~48) | 16;
        controller.configurationChange(day);
        assertTrue(lastScript(activity).endsWith("{detail:{dark:false}}))"));
    }

    @Test
    public void loggerTagsAndPermissionCheck() {
        // With no parts the tag is the bare root; parts are joined to it with slashes.
        assertEquals("Tauri", Logger.Companion.buildTag());
        assertEquals("Tauri/Ipc/Web", Logger.Companion.buildTag("Ipc", "Web"));
        MainActivity activity = start();
        String[] camera = {Manifest.permission.CAMERA};
        // An empty permission list counts as granted; CAMERA is denied until the shadow
        // application grants it.
        assertTrue(PermissionHelper.hasPermissions(activity, new String[0]));
        assertFalse(PermissionHelper.hasPermissions(activity, camera));
        shadowOf(activity.getApplication()).grantPermissions(camera);
        assertTrue(PermissionHelper.hasPermissions(activity, camera));
    }
}
