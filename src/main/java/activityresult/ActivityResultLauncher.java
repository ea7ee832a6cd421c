/*
 * Launches a registered contract by key: it looks up the key's request code in the registry and
 * dispatches the input with it.
 */
package activityresult;

import com.google.android.gms.internal.play_billing.v0_2;

import contracts.ActivityResultContract;

import resultregistry.ActivityResultRegistry;

public final class ActivityResultLauncher extends v0_2 {
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultRegistry registry;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        super(0);
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    /**
     * An unregistered key throws IllegalStateException before any state changes. The key joins
     * pendingKeys before dispatchLaunch and leaves it again if that call throws, so a failed
     * launch does not stay marked pending. The exception is rethrown.
     */
    public final void launch(Object input) {
        ActivityResultRegistry registry = this.registry;
        String key = this.key;
        Integer requestCode = registry.keyToRequestCode.get(key);
        ActivityResultContract contract = this.contract;
        if (requestCode == null) {
            StringBuilder sb = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
            sb.append(contract);
            sb.append(" and input ");
            sb.append(input);
            sb.append(". You must ensure the ActivityResultLauncher is ");
            sb.append("registered before calling launch().");
            throw new IllegalStateException(sb.toString());
        }
        registry.pendingKeys.add(key);
        try {
            registry.dispatchLaunch(requestCode, contract, input);
        } catch (Exception e) {
            registry.pendingKeys.remove(key);
            throw e;
        }
    }
}
