/*
 * Launches a purchase flow on the UI thread. A launch that fails at once clears pendingInvoke, so
 * a new purchase may start, and rejects the waiting invoke; otherwise onPurchasesUpdated answers it.
 */
package tasks;

import app.tauri.plugin.Invoke;

import billing.BillingResult;

import com.torritec.iap.IapPlugin;

import flow.FlowBuilder;

public final class UiTask implements Runnable {
    public final IapPlugin plugin;
    public final FlowBuilder flowBuilder;

    /**
     * The caller passes a tag that this task does not need.
     */
    public UiTask(int kind, IapPlugin plugin, FlowBuilder flowBuilder) {
        this.plugin = plugin;
        this.flowBuilder = flowBuilder;
    }

    @Override
    public void run() {
        BillingResult result = this.plugin.billingClient.launchBillingFlow(this.plugin.activity, this.flowBuilder);
        if (result.responseCode != 0) {
            Invoke invoke = this.plugin.pendingInvoke;
            this.plugin.pendingInvoke = null;
            IapPlugin.rejectWithBillingError(invoke, result, "purchase failed");
        }
    }
}
