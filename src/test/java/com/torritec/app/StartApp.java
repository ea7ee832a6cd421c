/*
 * The app's start under its host: launches the real MainActivity under Robolectric and plays the
 * page's part, reading the lines of the file named by -Dinput. A line is a bridge call
 * ("TorritecNative.saveImage <base64> <name>") or an IPC message as the page posts it ("ipc {...}");
 * each answer, each activity the app starts and each script it evaluates in the web view is
 * printed. Surefire leaves this class out of a plain test run; start it with
 * mvn -q test -Dtest=StartApp#start -Dinput=<file>
 */
package com.torritec.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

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

    private void printScript(ShadowWebView webView) {
        String script = webView.getLastEvaluatedJavascript();
        // Each evaluation stores a new string, so a repeated script is printed again.
        if (script != this.lastScript) {
            this.lastScript = script;
            System.out.println("script: " + script);
        }
    }
}
