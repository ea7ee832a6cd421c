/*
 * Loads the owned Play purchases for an invoke by running a billing request. The resulting list
 * goes to an OwnedPurchasesCallback, which resolves the invoke with it.
 */
package app.iap.callback;

import app.tauri.plugin.Invoke;

import com.torritec.iap.IapPlugin;

import common.Done;

import functions.Callback0;

import support.FunctionBase;

public final class ConnectTask extends FunctionBase implements Callback0 {
    public final IapPlugin plugin;
    public final Invoke invoke;

    public ConnectTask(Invoke invoke, IapPlugin plugin) {
        super(0);
        this.plugin = plugin;
        this.invoke = invoke;
    }

    @Override
    public final Object invoke() {
        Invoke invoke = this.invoke;
        IapPlugin plugin = this.plugin;
        // Resolution happens later, when the callback receives the purchase list.
        plugin.runBillingRequest(invoke, new OwnedPurchasesCallback(invoke, plugin));
        return Done.INSTANCE;
    }
}
