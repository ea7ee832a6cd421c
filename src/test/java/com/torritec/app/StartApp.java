/*
 * The app's start under its host: launches the real MainActivity under Robolectric and plays the
 * page's part, reading the lines of the file named by -Dinput. A line is a bridge call
 * ("TorritecNative.saveImage <base64> <name>") or an IPC message as the page posts it ("ipc {...}");
 * each answer, each activity the app starts and each script it evaluates in the web view is
 * printed. Surefire leaves this class out of a plain test run; start it with
 * mvn -q test -Dtest=StartApp#start -Dinput=<file>
 * StartApp#activityResults and StartApp#eventStore run the activity-result and event-store
 * examples.
 */
package com.torritec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import activityresult.ActivityResultLauncher;
import activityresult.ActivityResultRegistryTest;

import androidx.lifecycle.Lifecycle;

import app.iap.callback.BillingTask;

import contracts.ActivityResultContract;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import resultregistry.ActivityResultRegistry;

import sched.Urgency;

import store.EventDatabase;
import store.SavedEvent;
import store.StoreSettings;

import transport.SendContext;

import upload.EventUploader;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private String lastScript;

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView webView = shadowOf(activity.webView);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Object bridge = webView.getJavascriptInterface("TorritecNative");
        Ipc ipc = (Ipc) webView.getJavascriptInterface("ipc");
        printScript(webView);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("ipc ")) {
                ipc.postMessage(line.substring(4));
            } else {
                String[] words = line.trim().split("\\s+");
                String name = words[0].substring(words[0].indexOf('.') + 1);
                for (Method method : bridge.getClass().getMethods()) {
                    if (method.getName().equals(name)) {
                        Object[] args = new Object[words.length - 1];
                        for (int i = 0; i < args.length; i++) {
                            args[i] = method.getParameterTypes()[i] == boolean.class ? (Object) Boolean.valueOf(words[i + 1]) : words[i + 1];
                        }
                        System.out.println("answer: " + method.invoke(bridge, args));
                    }
                }
            }
            printScript(webView);
            while (!looper.isIdle()) {
                looper.runOneTask();
                printScript(webView);
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started + " " + started.getExtras());
            }
        }
    }

    /** Registers a contract, launches it, and delivers the result that the started activity returns. */
    @Test
    public void activityResults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityResultRegistry registry = new ActivityResultRegistry(activity);
        ActivityResultRegistryTest.Owner owner = new ActivityResultRegistryTest.Owner();
        ActivityResultLauncher launcher = registry.register("pick", owner, new ActivityResultContract() {
            public Intent createIntent(Context context, Object input) {
                return new Intent(Intent.ACTION_PICK).setType((String) input);
            }

            public Object parseResult(Intent data, int resultCode) {
                return resultCode == Activity.RESULT_OK ? data.getData() : null;
            }
        }, result -> System.out.println("delivered: " + result));
        owner.move(Lifecycle.Event.ON_START);
        launcher.launch("image/*");
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        System.out.println("launched: request code " + requestCode + ", pending " + registry.pendingKeys);
        registry.dispatchResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
    }

    /** Stores five events, then deletes one, records drops and loads a batch of three. */
    @Test
    public void eventStore() {
        EventDatabase store = new EventDatabase(RuntimeEnvironment.getApplication(), new StoreSettings(3));
        SQLiteDatabase db = store.openDatabase();
        Urgency[] priorities = {Urgency.HIGH, Urgency.LOW, Urgency.DEFAULT, Urgency.LOW, Urgency.DEFAULT};
        for (int i = 0; i < priorities.length; i++) {
            ContentValues row = new ContentValues();
            row.put("backend", "cct");
            row.put("priority", priorities[i].ordinal());
            row.put("payload", "e" + (i + 1));
            db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (?, 'n', ?)", new Object[]{db.insert("events", null, row), i + 1});
        }
        EventUploader uploader = new EventUploader(store, store);
        new BillingTask(1, uploader, List.of(2L)).execute();
        new BillingTask(0, uploader, new HashMap<>(Map.of("k", 2))).execute();
        new BillingTask(0, uploader, new HashMap<>(Map.of("k", 3))).execute();
        try (Cursor cursor = db.rawQuery("SELECT key, reason, count FROM dropped", null)) {
            while (cursor.moveToNext()) {
                System.out.println("dropped: " + cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getInt(2));
            }
        }
        for (Object item : (List<?>) new BillingTask(0, store, new SendContext("cct", Urgency.LOW, null)).apply(db)) {
            SavedEvent saved = (SavedEvent) item;
            System.out.println("batch: " + saved.id + " " + saved.context.priority + " " + saved.event.payload + " " + saved.event.metadata);
        }
        db.close();
    }

    private void printScript(ShadowWebView webView) {
        String script = webView.getLastEvaluatedJavascript();
        // Each evaluation stores a new string, so a repeated script is printed again.
        if (script != this.lastScript) {
            this.lastScript = script;
            System.out.println("script: " + script);
        }
    }
}
