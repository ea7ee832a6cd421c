/*
 * Receives the value that a contract parsed from an activity result.
 */
package activityresult;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
