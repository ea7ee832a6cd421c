/*
 * Finishes billing requests that start from an owned-purchase list, switching on kind. Kind 0
 * picks the purchases to consume and sends one consume request each, with results counted by
 * ProductCallback. Any other kind resolves the invoke with details of one stored purchase plus the
 * full owned list.
 */
package app.iap.callback;

import consume.ConsumeRequest;

import android.text.TextUtils;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import billing.BillingConnection;

import collect.Iterables;

import com.android.billingclient.api.Purchase;
import com.torritec.iap.IapPlugin;

import common.Done;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import functions.Callback1;

import lists.ListFactory;

import support.FunctionBase;
import support.IntBox;

public final class ConsumeTask extends FunctionBase implements Callback1 {
    public final int kind;
    public final Invoke invoke;
    /**
     * Holds a Set of b() values in kind 0, and a single Purchase in any other kind.
     */
    public final Object input;

    public final IapPlugin plugin;

    public ConsumeTask(int kind, Invoke invoke, IapPlugin iapPlugin, Object input) {
        super(1);
        this.kind = kind;
        this.invoke = invoke;
        this.input = input;
        this.plugin = iapPlugin;
    }

    @Override // Callback1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                List owned = (List) obj;
                Set tokens = (Set) this.input;
                ArrayList toConsume = new ArrayList();
                for (Object item : owned) {
                    Purchase purchase = (Purchase) item;
                    // Only purchases whose b() value appears in the requested set are considered.
                    if (tokens.contains(purchase.b())) {
                        // 含有该前缀商品的购买不消耗
                        boolean kept = false;
                        for (Object product : purchase.a()) {
                            if (((String) product).startsWith("com.torritec.app.perm")) {
                                kept = true;
                                break;
                            }
                        }
                        if (!kept) {
                            toConsume.add(item);
                        }
                    }
                }

                // When nothing qualifies, the invoke resolves at once with ok true and consumed 0,
                // and no consume request is sent.
                boolean empty = toConsume.isEmpty();
                Invoke invoke = this.invoke;
                if (empty) {
                    JSObject result = new JSObject();
                    result.put("ok", true);
                    result.put("consumed", 0);
                    invoke.resolve(result);
                    return Done.INSTANCE;
                }

                // remaining starts at the number of requests and is counted down by each callback.
                // For example, two purchases start it at 2, and the invoke resolves when it
                // reaches 0.
                IntBox remaining = new IntBox();
                remaining.value = toConsume.size();
                IntBox consumed = new IntBox();
                Iterator iterator = toConsume.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Purchase purchase = (Purchase) item;
                    IapPlugin iapPlugin = this.plugin;
                    BillingConnection billingClient = iapPlugin.billingClient;
                    String token = purchase.b();
                    // A null value throws before its request is built. Requests already sent
                    // earlier in the loop still complete.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    ConsumeRequest request = new ConsumeRequest();
                    request.token = token;
                    // Each request gets its own ProductCallback, but all of them share the same
                    // counters and invoke.
                    billingClient.consume(request, new ProductCallback(iapPlugin, consumed, remaining, invoke));
                }

                // Returns without resolving; the last consume callback does that.
                return Done.INSTANCE;
            }
            default: {
                List owned = (List) obj;
                JSObject result = new JSObject();
                Purchase purchase = (Purchase) this.input;
                IapPlugin iapPlugin = this.plugin;
                result.put("platform", "play");
                Object firstProduct = Iterables.firstOrNull(purchase.a());
                // Uses an empty string when a() yields no entries.
                String productId = firstProduct == null ? "" : (String) firstProduct;
                result.put("productId", productId);
                result.put("purchaseToken", purchase.b());
                String orderId = purchase.c.optString("orderId");
                // A missing orderId is reported as an empty string.
                result.put("orderId", TextUtils.isEmpty(orderId) ? "" : orderId);
                result.put("transactionId", purchase.b());
                // transactions holds only the stored purchase, while pendingTransactions lists
                // every owned purchase passed in.
                result.put("transactions", IapPlugin.purchasesToJsArray(iapPlugin, ListFactory.of(purchase)));
                result.put("pendingTransactions", IapPlugin.purchasesToJsArray(iapPlugin, owned));
                this.invoke.resolve(result);
                return Done.INSTANCE;
            }
        }
    }
}
