/*
 * Acts on billing results for one product id, switching on kind. In kind 0 it scans owned
 * purchases for the id and, on a match, reports that purchase through ConsumeTask kind 1. In any
 * other kind it turns a ProductInfo into validated flow parameters and saves the invoke and
 * product id on the plugin. It then posts a UiTask to the activity's UI thread to continue.
 */
package app.iap.callback;

import tasks.UiTask;

import android.text.TextUtils;

import app.tauri.plugin.Invoke;

import billing.ProductInfo;
import billing.ProductParams;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.t_2;
import com.torritec.iap.IapPlugin;

import common.Done;

import flow.FlowBuilder;

import functions.Callback1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lists.ListFactory;

import model.ValueHolder;

import params.Settings;

import support.FunctionBase;

public final class ProductLookupTask extends FunctionBase implements Callback1 {
    /**
     * Kind 0 expects a List of purchases and any other kind expects a ProductInfo.
     */
    public final int kind;

    public final IapPlugin plugin;
    public final Invoke invoke;
    public final String productId;

    public ProductLookupTask(IapPlugin plugin, Invoke invoke, String productId, int kind) {
        super(1);
        this.kind = kind;
        this.plugin = plugin;
        this.invoke = invoke;
        this.productId = productId;
    }

    @Override // Callback1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                List owned = (List) obj;
                Iterator iterator = owned.iterator();
                Object match;
                // Linear search that stops at the first purchase whose a() contains productId,
                // leaving match null if none does. A null productId never matches.
                while (true) {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                    Purchase purchase = (Purchase) match;
                    String productId = this.productId;
                    if (productId != null && purchase.a().contains(productId)) {
                        break;
                    }
                }

                Purchase existingPurchase = (Purchase) match;
                Invoke invoke = this.invoke;
                if (existingPurchase != null) {
                    IapPlugin iapPlugin = this.plugin;
                    iapPlugin.runBillingRequest(invoke, new ConsumeTask(1, invoke, iapPlugin, existingPurchase));
                } else {
                    invoke.reject("item already owned", "IAP_VERIFY_FAILED");
                }

                return Done.INSTANCE;
            }
            default: {
                ProductInfo pd = (ProductInfo) obj;
                ValueHolder paramsBuilder = new ValueHolder(7, false);
                // The second slot is filled only when the product has a one-time offer with a
                // non-null offerToken.
                paramsBuilder.first = pd;
                if (pd.oneTimeOffer() != null) {
                    String offerToken = pd.oneTimeOffer().offerToken;
                    if (offerToken != null) {
                        paramsBuilder.second = offerToken;
                    }
                }

                if (((ProductInfo) paramsBuilder.first) == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }

                ProductParams pdp = new ProductParams(paramsBuilder);
                List params = ListFactory.of(pdp);
                // The list is copied and checked before use: it must be non-empty and contain no
                // null entries, or an IllegalArgumentException is thrown.
                ArrayList paramsList = new ArrayList<>(params);
                boolean empty = paramsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                for (Object item : paramsList) {
                    if ((ProductParams) item == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                }

                FlowBuilder builder = new FlowBuilder();
                // True when the first entry's product JSON has a non-empty packageName.
                builder.packageSpecified = !empty && !((ProductParams) paramsList.get(0)).productInfo.json.optString("packageName").isEmpty();

                boolean z2 = false;
                if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                    z2 = true;
                }

                boolean z3 = TextUtils.isEmpty(null);
                if (z2 && !z3) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }

                builder.updateParams = new Settings(15);
                builder.extraParams = new ArrayList<>();
                builder.productParams = t_2.j(paramsList);
                Invoke invoke = this.invoke;
                IapPlugin iapPlugin = this.plugin;
                // Both fields are set before the UI task is posted, and a later purchase call
                // replaces them.
                iapPlugin.pendingInvoke = invoke;
                iapPlugin.pendingProductId = this.productId;
                // Returns without resolving the invoke; the posted UiTask carries the flow on from
                // here.
                iapPlugin.activity.runOnUiThread(new UiTask(5, iapPlugin, builder));
                return Done.INSTANCE;
            }
        }
    }
}
