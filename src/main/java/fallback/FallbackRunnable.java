/*
 * Runs when a purchases query has not finished in time: it logs the timeout and answers the
 * waiting task with the given response code and no purchases.
 */
package fallback;

import app.iap.callback.BillingTask;

import billing.BillingClientImpl;
import billing.BillingStatus;

import com.google.android.gms.internal.play_billing.x_2;

public final class FallbackRunnable implements Runnable {
    public final BillingClientImpl client;
    public final BillingTask task;
    public final int responseCode;

    /**
     * The flag is part of the caller's call and changes nothing here.
     */
    public FallbackRunnable(BillingClientImpl client, BillingTask task, int responseCode, boolean flag) {
        this.client = client;
        this.task = task;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {
        BillingStatus timeout = new BillingStatus(this.responseCode, "timed out waiting for purchases");
        this.client.logEvent(24, 9, timeout);
        this.task.onQueryPurchases(timeout, x_2.n);
    }
}
