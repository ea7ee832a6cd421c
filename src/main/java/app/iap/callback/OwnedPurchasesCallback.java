/*
 * Resolves the two steps of listing owned Play purchases, switching on kind. In kind 0 it receives
 * a billing status: code 0 runs the stored follow-up action, and any other code rejects the
 * invoke. Otherwise it receives the owned purchase list and resolves the invoke with a "play"
 * result. Every call returns Done.INSTANCE.
 */
package app.iap.callback;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import billing.BillingStatus;

import com.torritec.iap.IapPlugin;

import common.Done;

import functions.Callback0;
import functions.Callback1;

import support.FunctionBase;

import java.util.List;

public final class OwnedPurchasesCallback extends FunctionBase implements Callback1 {
    /**
     * Set by the constructor: the (invoke, plugin) form sets 1 and the action form sets 0.
     */
    public final int kind;
    public final Invoke invoke;
    /**
     * Holds the IapPlugin in kind 1 and the follow-up Callback0 in kind 0.
     */
    public final Object plugin;

    public OwnedPurchasesCallback(Invoke invoke, IapPlugin iapPlugin) {
        super(1);
        this.kind = 1;
        this.invoke = invoke;
        this.plugin = iapPlugin;
    }

    @Override // Callback1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                BillingStatus r = (BillingStatus) obj;
                if (r.responseCode == 0) {
                    ((Callback0) this.plugin).invoke();
                    break;
                } else {
                    IapPlugin.rejectWithBillingError(this.invoke, r, "Google Play billing unavailable");
                    break;
                }
            default:
                // Both transactions and pendingTransactions are built from the same owned list, so
                // they hold the same entries.
                List owned = (List) obj;
                JSObject result = new JSObject();
                IapPlugin iapPlugin = (IapPlugin) this.plugin;
                result.put("platform", "play");
                result.put("transactions", IapPlugin.purchasesToJsArray(iapPlugin, owned));
                result.put("pendingTransactions", IapPlugin.purchasesToJsArray(iapPlugin, owned));
                this.invoke.resolve(result);
                break;
        }
        return Done.INSTANCE;
    }

    public OwnedPurchasesCallback(Callback0 action, IapPlugin iapPlugin, Invoke invoke) {
        super(1);
        this.kind = 0;
        // The action is stored through a FunctionBase cast, so it must extend FunctionBase.
        this.plugin = (FunctionBase) action;
        this.invoke = invoke;
    }
}
