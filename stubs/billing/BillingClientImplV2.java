/*
 * Stand-in for the billing service client's extended client; it behaves as BillingClientImpl.
 */
package billing;

import android.app.Activity;

import com.torritec.iap.IapPlugin;

import purchases.PendingPurchasesParams;

public final class BillingClientImplV2 extends BillingClientImpl {
    public BillingClientImplV2(PendingPurchasesParams params, Activity activity, IapPlugin listener, BillingClientBuilder builder) {
        super(params, activity, listener, builder);
    }

    public BillingClientImplV2(PendingPurchasesParams params, Activity activity, BillingClientBuilder builder) {
        super(params, activity, builder);
    }
}
