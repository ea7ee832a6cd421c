/*
 * Ties one result callback to a lifecycle under its key. The callback is attached to the registry
 * while the owner is started and detached on stop, and the key is unregistered on destroy. On
 * start it also delivers results that arrived while no callback was attached.
 */
package activityresult;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.play_billing.v0_2;

import contracts.ActivityResultContract;

import java.util.LinkedHashMap;

import resultregistry.ActivityResultRegistry;

public final class ActivityResultObserver implements LifecycleEventObserver {
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultRegistry registry;

    public ActivityResultObserver(ActivityResultRegistry registry, String key, ActivityResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        ActivityResultRegistry registry = this.registry;
        String key = this.key;
        // The callback is registered first. Next, a value held in unconsumedResults is passed on
        // as it is. Then a raw ActivityResult from pendingResults is converted through the
        // contract. Each is removed before delivery so it arrives once; when both exist, the
        // callback runs twice.
        if (Lifecycle.Event.ON_START == event) {
            ActivityResultCallback callback = this.callback;
            ActivityResultContract contract = this.contract;
            registry.callbacks.put(key, new CallbackWithContract(callback, contract));
            LinkedHashMap<String, Object> unconsumedResults = registry.unconsumedResults;
            if (unconsumedResults.containsKey(key)) {
                Object result = unconsumedResults.get(key);
                unconsumedResults.remove(key);
                callback.onActivityResult(result);
            }
            Bundle pendingResults = registry.pendingResults;
            ActivityResult activityResult = (ActivityResult) v0_2.v(key, pendingResults);
            if (activityResult != null) {
                pendingResults.remove(key);
                callback.onActivityResult(contract.parseResult(activityResult.data, activityResult.resultCode));
            }
            return;
        }
        // Stop only detaches the callback and keeps the key registered; destroy calls unregister
        // for the key.
        if (Lifecycle.Event.ON_STOP == event) {
            registry.callbacks.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key);
        }
    }
}
