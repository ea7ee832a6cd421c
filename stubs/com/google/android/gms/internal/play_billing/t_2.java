/*
 * Stand-in for the billing service client's internal list helpers: j copies a collection, k is the
 * empty list.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collection;

public final class t_2 {
    public static final r_2 k = new r_2(new Object[0]);

    private t_2() {
    }

    public static r_2 j(Collection collection) {
        return new r_2(collection.toArray());
    }
}
