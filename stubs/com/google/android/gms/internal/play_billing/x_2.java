/*
 * Stand-in for the billing service client's internal empty list, n.
 */
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class x_2 {
    public static final List n = t_2.k;

    private x_2() {
    }
}
