/*
 * Pairs a lifecycle with a list of observers that starts empty; the constructor checks that the
 * lifecycle is not null.
 */
package activityresult;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import intrinsics.Intrinsics;

public final class LifecycleHolder {
    public final Lifecycle lifecycle;
    public final ArrayList observers;

    public LifecycleHolder(Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter("lifecycle", lifecycle);
        this.lifecycle = lifecycle;
        this.observers = new ArrayList();
    }
}
