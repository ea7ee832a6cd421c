/*
 * The activity's registry of result contracts: each key gets a request code and a lifecycle-bound
 * observer, launches go out through the activity, and results come back by request code to the
 * attached callback or wait in pendingResults until the owner starts again.
 */
package resultregistry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import activityresult.ActivityResult;
import activityresult.ActivityResultCallback;
import activityresult.ActivityResultLauncher;
import activityresult.ActivityResultObserver;
import activityresult.CallbackWithContract;
import activityresult.LifecycleHolder;

import contracts.ActivityResultContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityResultRegistry {
    private final Activity activity;
    public final LinkedHashMap<String, Integer> keyToRequestCode = new LinkedHashMap<>();
    public final ArrayList<String> pendingKeys = new ArrayList<>();
    public final LinkedHashMap<String, CallbackWithContract> callbacks = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> unconsumedResults = new LinkedHashMap<>();
    public final Bundle pendingResults = new Bundle();
    private final LinkedHashMap<String, LifecycleHolder> lifecycleHolders = new LinkedHashMap<>();
    private int nextRequestCode = 1;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gives the key a request code (kept if it has one) and adds an observer for the callback to
     * the owner's lifecycle; the callback is attached once the owner starts.
     */
    public final ActivityResultLauncher register(String key, LifecycleOwner lifecycleOwner, ActivityResultContract contract, ActivityResultCallback callback) {
        if (!keyToRequestCode.containsKey(key)) {
            keyToRequestCode.put(key, nextRequestCode++);
        }
        LifecycleHolder holder = lifecycleHolders.get(key);
        if (holder == null) {
            holder = new LifecycleHolder(lifecycleOwner.getLifecycle());
            lifecycleHolders.put(key, holder);
        }
        ActivityResultObserver observer = new ActivityResultObserver(this, key, callback, contract);
        holder.lifecycle.addObserver(observer);
        holder.observers.add(observer);
        return new ActivityResultLauncher(this, key, contract);
    }

    /** Starts the contract's intent for the input on the activity under the request code. */
    public final void dispatchLaunch(int requestCode, ActivityResultContract contract, Object input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }

    /**
     * Hands a result to the callback attached for the request code's key, through the contract;
     * with no callback attached the raw ActivityResult waits in pendingResults. Returns false for
     * a request code that no key holds.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = null;
        for (Map.Entry<String, Integer> entry : keyToRequestCode.entrySet()) {
            if (entry.getValue() == requestCode) {
                key = entry.getKey();
            }
        }
        if (key == null) {
            return false;
        }
        pendingKeys.remove(key);
        CallbackWithContract target = callbacks.get(key);
        if (target != null) {
            target.callback.onActivityResult(target.contract.parseResult(data, resultCode));
        } else {
            pendingResults.putParcelable(key, new ActivityResult(data, resultCode));
        }
        return true;
    }

    /** Removes the key: its request code, callback, held results and lifecycle observers. */
    public final void unregister(String key) {
        keyToRequestCode.remove(key);
        callbacks.remove(key);
        unconsumedResults.remove(key);
        pendingResults.remove(key);
        LifecycleHolder holder = lifecycleHolders.remove(key);
        if (holder != null) {
            for (Object observer : holder.observers) {
                holder.lifecycle.removeObserver((LifecycleObserver) observer);
            }
        }
    }
}
