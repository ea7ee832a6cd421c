/*
 * Stand-in for the billing service client's builder: the purchases listener and the pending
 * purchases setting the client is made with.
 */
package billing;

import android.app.Activity;

import com.torritec.iap.IapPlugin;

import purchases.PendingPurchasesParams;

public final class BillingClientBuilder {
    public IapPlugin listener;
    public PendingPurchasesParams pendingPurchases;
    public boolean enablePending;

    public BillingClientBuilder(Activity activity) {
    }

    /**
     * The stand-in has one kind of client.
     */
    public boolean supportsExtended() {
        return false;
    }
}
