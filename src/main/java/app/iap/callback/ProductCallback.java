/*
 * Serves two billing listeners depending on the constructor used. As a product-details listener it
 * rejects failed or empty lookups, otherwise caches the first product and hands it to a
 * ProductLookupTask. As a consume listener, all callbacks of one batch share two IntBox counters
 * and resolve the invoke once, when the last result arrives.
 */
package app.iap.callback;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import billing.BillingListener;
import billing.BillingStatus;
import billing.ProductInfo;

import collect.Iterables;

import com.torritec.iap.IapPlugin;

import java.io.Serializable;
import java.util.List;

import model.ProductResult;

import support.IntBox;

public final class ProductCallback implements BillingListener {
    public final IapPlugin plugin;

    /**
     * Holds the product id String for lookups, or the shared consumed counter for consumes.
     */
    public final Serializable key;

    /**
     * Holds the ProductLookupTask for lookups, or the shared remaining counter for consumes.
     */
    public final Serializable holder;

    public final Invoke invoke;

    public ProductCallback(Invoke invoke, String str, IapPlugin iapPlugin, ProductLookupTask productLookupTask) {
        this.invoke = invoke;
        this.key = str;
        this.plugin = iapPlugin;
        this.holder = productLookupTask;
    }

    @Override // BillingListener
    public void onProductDetails(BillingStatus r, ProductResult result) {
        String str = (String) this.key;
        ProductLookupTask productLookupTask = (ProductLookupTask) this.holder;
        IapPlugin iapPlugin = this.plugin;
        Invoke invoke = this.invoke;
        List productDetailsList = (List) result.items;
        // Only the first returned product is used; any others are ignored.
        ProductInfo pd = (ProductInfo) Iterables.firstOrNull(productDetailsList);

        boolean ok = r.responseCode == 0;
        if (!ok) {
            // Prefers the billing debug message and falls back to a fixed text when that message
            // is empty.
            String api = !r.debugMessage.isEmpty() ? r.debugMessage : "query products failed";
            invoke.reject(api, "IAP_PRODUCTS_FAILED");
            return;
        } else if (pd == null) {
            invoke.reject("product not found: " + str, "IAP_PRODUCT_NOT_FOUND");
            return;
        }

        // Caching lets a later purchase of the same id skip the product query in ActionTask.
        iapPlugin.productCache.put(str, pd);
        productLookupTask.invoke(pd);
    }

    public void onConsumed(BillingStatus r, String str) {
        IapPlugin iapPlugin = this.plugin;
        IntBox consumed = (IntBox) this.key;
        IntBox remaining = (IntBox) this.holder;
        Invoke invoke = this.invoke;
        Object lock = iapPlugin.pendingRequests;
        // Every callback in a batch updates the same counters, so the lock keeps each
        // read-modify-write atomic.
        synchronized (lock) {
            int code = r.responseCode;
            // A failed consume still decrements remaining, so the invoke resolves once every
            // callback has fired. For example, codes 0, 8 and 6 for three purchases resolve with
            // consumed 2 after the third callback.
            if (code == 0 || code == 8) {
                ++consumed.value;
            }

            int left = remaining.value - 1;
            remaining.value = left;
            if (left == 0) {
                JSObject result = new JSObject();
                result.put("ok", true);
                result.put("consumed", consumed.value);
                invoke.resolve(result);
            }
        }
    }

    public ProductCallback(IapPlugin iapPlugin, IntBox consumed, IntBox remaining, Invoke invoke) {
        this.plugin = iapPlugin;
        this.key = consumed;
        this.holder = remaining;
        this.invoke = invoke;
    }
}
