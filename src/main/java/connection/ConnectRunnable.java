/*
 * Listens to the billing client's connection. Setting up hands its result to every queued request
 * through IapPlugin.failPendingRequests: code 0 runs them and any other code rejects them. A lost
 * connection does the same with the client's disconnected result.
 */
package connection;

import billing.BillingResult;

import com.torritec.iap.IapPlugin;

public final class ConnectRunnable {
    public final IapPlugin plugin;

    /**
     * The caller passes a tag that this listener does not need.
     */
    public ConnectRunnable(int kind, IapPlugin plugin) {
        this.plugin = plugin;
    }

    public void onBillingSetupFinished(BillingResult billingResult) {
        IapPlugin.failPendingRequests(this.plugin, billingResult);
    }

    public void onBillingServiceDisconnected() {
        IapPlugin.failPendingRequests(this.plugin, this.plugin.billingClient.createDisconnectedResult());
    }
}
