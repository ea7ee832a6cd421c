/*
 * Stand-in for the plug-in runtime's Plugin base class: the app's core makes each plug-in with the
 * activity and calls its @Command methods with an Invoke.
 */
package app.tauri.plugin;

import android.app.Activity;

public abstract class Plugin {
    public Plugin(Activity activity) {
    }
}
