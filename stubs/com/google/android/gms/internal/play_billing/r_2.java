/*
 * Stand-in for the billing service client's internal list: an unchangeable copy of a collection.
 */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class r_2 extends AbstractList<Object> {
    private final Object[] items;

    r_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
