/*
 * A callback attached under a key, with the contract that parses results for it.
 */
package activityresult;

import contracts.ActivityResultContract;

public final class CallbackWithContract {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackWithContract(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
