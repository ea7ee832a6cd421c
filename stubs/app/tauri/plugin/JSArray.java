/*
 * Stand-in for the plug-in runtime's JSArray: a JSON array that a plug-in hands back to the page.
 */
package app.tauri.plugin;

import org.json.JSONArray;

public class JSArray extends JSONArray {
}
