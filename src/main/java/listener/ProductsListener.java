/*
 * Answers listProducts: caches each product found and resolves {products: [{id, title,
 * description, price}]} in the order the ids were asked for, the price coming from the one-time
 * offer. A failed query is rejected through IapPlugin.rejectWithBillingError.
 */
package listener;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSArray;
import app.tauri.plugin.JSObject;

import billing.BillingListener;
import billing.BillingStatus;
import billing.ProductInfo;

import com.torritec.iap.IapPlugin;

import java.util.List;

import model.ProductResult;

public final class ProductsListener implements BillingListener {
    public final Invoke invoke;
    public final IapPlugin plugin;
    public final List ids;

    /**
     * The caller passes a tag that this listener does not need.
     */
    public ProductsListener(Invoke invoke, IapPlugin plugin, List ids, int kind) {
        this.invoke = invoke;
        this.plugin = plugin;
        this.ids = ids;
    }

    @Override // BillingListener
    public void onProductDetails(BillingStatus r, ProductResult result) {
        if (r.responseCode != 0) {
            IapPlugin.rejectWithBillingError(this.invoke, r, "query products failed");
            return;
        }
        JSArray products = new JSArray();
        for (Object id : this.ids) {
            for (Object item : result.items) {
                ProductInfo pd = (ProductInfo) item;
                if (id.equals(pd.json.optString("productId"))) {
                    this.plugin.productCache.put(id, pd);
                    JSObject product = new JSObject();
                    product.put("id", id);
                    product.put("title", pd.json.optString("title"));
                    product.put("description", pd.json.optString("description"));
                    product.put("price", pd.oneTimeOffer() == null ? "" : pd.oneTimeOffer().formattedPrice);
                    products.put(product);
                }
            }
        }
        JSObject answer = new JSObject();
        answer.put("products", products);
        this.invoke.resolve(answer);
    }
}
