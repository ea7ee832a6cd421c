/*
 * Launches a registered contract by key: it looks up the key's request code in the registry and
 * dispatches the input with it.
 */
package activityresult;

import com.google.android.gms.internal.play_billing.v0_2;

import contracts.ActivityResultContract;

import java.util.LinkedHashMap;

import resultregistry.ActivityResultRegistry;

public final class ActivityResultLauncher extends v0_2 {
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultRegistry registry;

    public ActivityResultLauncher(ActivityResultRegistry activityResultRegistry, String str, ActivityResultContract activityResultContract) {
        super(0);
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = activityResultContract;
    }

    /**
     * An unregistered key throws IllegalStateException before any state changes. The key joins
     * pendingKeys before dispatchLaunch and leaves it again if that call throws, so a failed
     * launch does not stay marked pending. The exception is rethrown.
     */
    public final void launch2(Object obj) {
        ActivityResultRegistry activityResultRegistry = this.registry;
        LinkedHashMap linkedHashMap = activityResultRegistry.keyToRequestCode;
        String str = this.key;
        Object obj2 = linkedHashMap.get(str);
        ActivityResultContract activityResultContract = this.contract;
        if (obj2 == null) {
            StringBuilder sb = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
            sb.append(activityResultContract);
            sb.append(" and input ");
            sb.append(obj);
            sb.append(". You must ensure the ActivityResultLauncher is ");
            sb.append("registered before calling launch().");
            throw new IllegalStateException(sb.toString());
        }
        int intValue = ((Number) obj2).intValue();
        activityResultRegistry.pendingKeys.add(str);
        try {
            activityResultRegistry.dispatchLaunch(intValue, activityResultContract, obj);
        } catch (Exception e) {
            activityResultRegistry.pendingKeys.remove(str);
            throw e;
        }
    }
}
