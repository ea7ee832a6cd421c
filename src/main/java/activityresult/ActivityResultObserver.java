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
import java.util.Map;

import resultregistry.ActivityResultRegistry;

public final class ActivityResultObserver implements LifecycleEventObserver {
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultRegistry registry;

    public ActivityResultObserver(ActivityResultRegistry activityResultRegistry, String str, ActivityResultCallback activityResultCallback, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = str;
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Bundle bundle;
        Lifecycle.Event event2 = Lifecycle.Event.ON_START;
        ActivityResultRegistry activityResultRegistry = this.registry;
        String str = this.key;
        // The callback is registered first. Next, a value held in unconsumedResults is passed on
        // as it is. Then a raw ActivityResult from pendingResults is converted through the
        // contract. Each is removed before delivery so it arrives once; when both exist, the
        // callback runs twice.
        if (event2 == event) {
            Map map = activityResultRegistry.callbacks;
            ActivityResultCallback activityResultCallback = this.callback;
            ActivityResultContract activityResultContract = this.contract;
            map.put(str, new CallbackWithContract(activityResultCallback, activityResultContract));
            LinkedHashMap linkedHashMap = activityResultRegistry.unconsumedResults;
            if (linkedHashMap.containsKey(str)) {
                Object obj = linkedHashMap.get(str);
                linkedHashMap.remove(str);
                activityResultCallback.onActivityResult(obj);
            }
            bundle = activityResultRegistry.pendingResults;
            ActivityResult activityResult = (ActivityResult) v0_2.v(str, bundle);
            if (activityResult != null) {
                bundle.remove(str);
                activityResultCallback.onActivityResult(activityResultContract.parseResult(activityResult.data, activityResult.resultCode));
                return;
            }
            return;
        }
        // Stop only detaches the callback and keeps the key registered; destroy calls unregister
        // for the key.
        if (Lifecycle.Event.ON_STOP == event) {
            activityResultRegistry.callbacks.remove(str);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            activityResultRegistry.unregister(str);
        }
    }
}
