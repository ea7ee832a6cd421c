/*
 * Stand-in for the billing service client's owned-purchases request: hands the task the owned
 * purchases.
 */
package billing;

import app.iap.callback.BillingTask;

import com.google.android.gms.internal.play_billing.t_2;

public final class RequestRunnable implements Runnable {
    public final BillingClientImpl client;
    public final BillingTask task;

    public RequestRunnable(BillingClientImpl client, BillingTask task) {
        this.client = client;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.onQueryPurchases(new BillingStatus(0, ""), t_2.j(this.client.owned));
    }
}
