/*
 * Keeps the registry and key of one registration; the contract argument is accepted but not kept.
 */
package activityresult;

import com.google.android.gms.internal.play_billing.v0_2;

import contracts.ActivityResultContract;

import resultregistry.ActivityResultRegistry;

public final class ActivityResultRegistration extends v0_2 {
    public final ActivityResultRegistry registry;
    public final String key;

    public ActivityResultRegistration(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        super(0);
        this.registry = registry;
        this.key = key;
    }
}
