/*
 * Registers a contract under a key, launches it, delivers its result to the lifecycle-bound
 * callback, and parcels ActivityResult and IntentSenderRequest.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.Parcel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import contracts.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import resultregistry.ActivityResultRegistry;

/**
 * The Robolectric runner provides a real Activity whose shadow records each startActivityForResult
 * call, so launch() can read back the intent and the request code.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultRegistryTest {
    /** A lifecycle that the test moves by hand. */
    public static final class Owner extends Lifecycle implements LifecycleOwner {
        /**
         * Only addObserver and removeObserver touch this list, so only registered observers hear
         * move().
         */
        final List<LifecycleObserver> observers = new ArrayList<>();
        /**
         * The state starts at CREATED, so nothing counts as started until the test calls
         * move(ON_START).
         */
        State state = State.CREATED;

        /**
         * The registry calls getLifecycle() on the owner, so returning this routes its observers
         * into this list.
         */
        public Lifecycle getLifecycle() { return this; }
        public void addObserver(LifecycleObserver o) { observers.add(o); }
        public void removeObserver(LifecycleObserver o) { observers.remove(o); }
        public State getCurrentState() { return state; }

        public void move(Event event) {
            state = event.getTargetState();
            // The loop walks a copy because an observer may remove itself during the event, as
            // happens when ON_DESTROY unregisters the key. Removing from the live list mid-loop
            // would throw ConcurrentModificationException.
            for (LifecycleObserver o : new ArrayList<>(observers)) {
                ((LifecycleEventObserver) o).onStateChanged(this, event);
            }
        }
    }

    /**
     * The input goes into the intent as extra "in". The parsed result is "resultCode:out", so
     * RESULT_OK (-1) with "b" gives "-1:b".
     */
    static final ActivityResultContract CONTRACT = new ActivityResultContract() {
        public Intent createIntent(Context context, Object input) {
            return new Intent("pick").putExtra("in", (String) input);
        }

        public Object parseResult(Intent data, int resultCode) {
            return resultCode + ":" + data.getStringExtra("out");
        }
    };

    Activity activity;
    ActivityResultRegistry registry;
    Owner owner = new Owner();
    List<Object> delivered = new ArrayList<>();
    ActivityResultLauncher launcher;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        registry = new ActivityResultRegistry(activity);
        // Each parsed result the callback receives is appended to delivered.
        launcher = registry.register("pick", owner, CONTRACT, delivered::add);
        // The test moves to ON_START so the callback is attached before any result arrives.
        owner.move(Lifecycle.Event.ON_START);
    }

    /**
     * This launches with input "a", checks that the key is pending, and returns the request code
     * the registry assigned.
     */
    private int launch() {
        launcher.launch("a");
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("a", sent.intent.getStringExtra("in"));
        assertEquals(List.of("pick"), registry.pendingKeys);
        return sent.requestCode;
    }

    @Test
    public void deliversWhileStarted() {
        registry.dispatchResult(launch(), Activity.RESULT_OK, new Intent().putExtra("out", "b"));
        assertEquals(List.of("-1:b"), delivered);
        assertTrue(registry.pendingKeys.isEmpty());
    }

    @Test
    public void resultWhileStoppedWaitsForStart() {
        // A result that arrives while stopped is expected to wait in pendingResults and then be
        // parsed as "3:c" on the next start.
        int requestCode = launch();
        owner.move(Lifecycle.Event.ON_STOP);
        registry.dispatchResult(requestCode, 3, new Intent().putExtra("out", "c"));
        assertTrue(delivered.isEmpty());
        owner.move(Lifecycle.Event.ON_START);
        assertEquals(List.of("3:c"), delivered);
        assertTrue(registry.pendingResults.isEmpty());
    }

    @Test
    public void launchingUnregisteredKeyThrows() {
        // After ON_DESTROY, launching must throw without marking the key pending or starting any
        // activity.
        owner.move(Lifecycle.Event.ON_DESTROY);
        assertThrows(IllegalStateException.class, () -> launcher.launch("a"));
        assertTrue(registry.pendingKeys.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void parcelRoundTrip() {
        IntentSender sender = new IntentSender(new Binder());
        Parcel parcel = Parcel.obtain();
        // Both objects share one parcel, so each CREATOR must consume exactly what its
        // writeToParcel wrote, or the second read would start mid-field.
        new ActivityResult(new Intent("x"), 5).writeToParcel(parcel, 0);
        new IntentSenderRequest(sender, null, 1, 2).writeToParcel(parcel, 0);
        // This rewinds the parcel to its start so the reads begin where the writes began.
        parcel.setDataPosition(0);
        ActivityResult result = ActivityResult.CREATOR.createFromParcel(parcel);
        IntentSenderRequest request = IntentSenderRequest.CREATOR.createFromParcel(parcel);
        assertEquals("x", result.data.getAction());
        assertEquals(5, result.resultCode);
        assertEquals(sender, request.intentSender);
        assertNull(request.intent);
        assertEquals(1, request.flagsValues);
        assertEquals(2, request.flagsMask);
    }
}
