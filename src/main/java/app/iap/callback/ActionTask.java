/*
 * Holds a deferred billing action whose kind decides what runs when invoke() is called. Kind 0
 * starts a consume flow for a set of values through runBillingRequest. Kind 1 queries details for
 * a list of products. Any other kind begins a purchase of one product id, reusing cached product
 * details when present and querying them otherwise.
 */
package app.iap.callback;

import app.tauri.plugin.Invoke;

import billing.BillingConnection;
import billing.ProductInfo;
import billing.ProductQuery;

import com.torritec.iap.IapPlugin;

import common.Done;

import functions.Callback0;

import java.util.List;
import java.util.Set;

import listener.ProductsListener;

import lists.ListFactory;

import support.FunctionBase;

public final class ActionTask extends FunctionBase implements Callback0 {
    public final int kind;

    public final IapPlugin plugin;
    public final Invoke invoke;
    /**
     * Its type depends on kind: a Set in kind 0, a List of product ids in kind 1, and a String
     * product id otherwise.
     */
    public final Object data;

    public ActionTask(int kind, Invoke invoke, IapPlugin plugin, Object data) {
        super(0);
        this.kind = kind;
        this.plugin = plugin;
        this.invoke = invoke;
        this.data = data;
    }

    public ActionTask(IapPlugin plugin, Invoke invoke, Set tokens) {
        super(0);
        this.kind = 0;
        this.plugin = plugin;
        this.invoke = invoke;
        this.data = tokens; // 仅用于 consume action
    }

    @Override // Callback0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Set tokens = (Set) this.data;
                Invoke invoke = this.invoke;
                IapPlugin plugin = this.plugin;
                // runBillingRequest decides when the ConsumeTask receives the owned-purchase list.
                plugin.runBillingRequest(invoke, new ConsumeTask(0, invoke, plugin, tokens));
                return Done.INSTANCE;
            }
            case 1: {
                BillingConnection billingClient = this.plugin.billingClient;
                List list = (List) this.data;
                ProductQuery params = IapPlugin.buildProductParams(this.plugin, list);
                Invoke invoke = this.invoke;
                // ProductsListener receives the invoke, plugin and list, with 1 as its last
                // argument.
                billingClient.queryProducts(params, new ProductsListener(invoke, this.plugin, list, 1));
                return Done.INSTANCE;
            }
            default: {
                String productId = (String) this.data;
                IapPlugin plugin = this.plugin;
                Invoke invoke = this.invoke;
                // Kind 1 selects the ProductLookupTask branch that builds and launches the
                // purchase flow.
                ProductLookupTask productLookupTask = new ProductLookupTask(
                        plugin,
                        invoke,
                        productId,
                        1);

                // A cache hit, filled earlier by ProductCallback, skips the network query. A miss
                // queries only this id and caches the result on success.
                ProductInfo productDetails = (ProductInfo) plugin.productCache.get(productId);
                if (productDetails != null) {
                    productLookupTask.invoke(productDetails);
                } else {
                    List params = ListFactory.of(productId);
                    ProductQuery params1 = IapPlugin.buildProductParams(plugin, params);
                    plugin.billingClient.queryProducts(params1, new ProductCallback(invoke, productId, plugin, productLookupTask));
                }
                return Done.INSTANCE;
            }
        }
    }
}
