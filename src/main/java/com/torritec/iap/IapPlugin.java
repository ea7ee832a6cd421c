/*
 * Connects a Tauri front end to an in-app billing client through four commands: listing products,
 * buying, restoring and finishing transactions. Each command reads its arguments from the invoke
 * and then goes through runWhenReady. That method runs the work at once when the client is ready.
 * Otherwise it queues the work and starts a single connection attempt. Purchase outcomes come back
 * through onPurchasesUpdated, which answers the one invoke held in pendingInvoke. Billing failures
 * become IAP_* codes in rejectWithBillingError, and purchases become JSON rows in
 * purchasesToJsArray.
 */
package com.torritec.iap;

import android.app.Activity;
import android.text.TextUtils;

import app.tauri.annotation.Command;
import app.tauri.annotation.TauriPlugin;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSArray;
import app.tauri.plugin.JSObject;
import app.tauri.plugin.Plugin;

import billing.BillingClientBuilder;
import billing.BillingClientImpl;
import billing.BillingClientImplV2;
import billing.BillingResult;
import billing.ProductDetailsParams;
import billing.QueryProductDetailsParams;
import billing.RequestRunnable;

import app.iap.callback.ActionTask;
import app.iap.callback.ConnectTask;
import app.iap.callback.ConsumeTask;
import app.iap.callback.OwnedPurchasesCallback;
import app.iap.callback.ProductLookupTask;
import app.iap.callback.BillingTask;

import collections.CollectionUtils;
import collections.ListUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.gms.internal.play_billing.x_2;

import connection.ConnectRunnable;

import fallback.FallbackRunnable;

import functions.Callback0;
import functions.Callback1;

import intrinsics.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import product.ProductParamsBuilder;

import purchases.PendingPurchasesParams;

import text.StringUtils;

@TauriPlugin
public final class IapPlugin extends Plugin {

    public final Activity activity;
    public final BillingClientImpl billingClient;
    /**
     * Set while a connection attempt is under way, so only the first queued request starts one; it
     * is read and written under the pendingRequests lock and cleared by failPendingRequests.
     */
    public boolean connecting;
    /**
     * The invoke waiting for a purchase outcome; onPurchasesUpdated takes and clears it, and while
     * it is non-null purchase turns new requests away.
     */
    public Invoke pendingInvoke;
    /**
     * Product id of the purchase in flight, used to pick the matching purchase from an update and
     * for the lookup on response code 7.
     */
    public String pendingProductId;
    /**
     * Callbacks waiting for the connection; the list also serves as the lock for connecting.
     */
    public final ArrayList pendingRequests;
    public final LinkedHashMap productCache;

    public IapPlugin(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter("activity", activity);
        this.activity = activity;
        BillingClientBuilder billingClientBuilder = new BillingClientBuilder(activity);
        billingClientBuilder.listener = this;
        billingClientBuilder.pendingPurchases = new PendingPurchasesParams();
        billingClientBuilder.enablePending = true;
        if (billingClientBuilder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (billingClientBuilder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        billingClientBuilder.pendingPurchases.getClass();
        BillingClientImpl billingClientImpl;
        if (billingClientBuilder.listener != null) {
            PendingPurchasesParams pendingPurchasesParams = billingClientBuilder.pendingPurchases;
            IapPlugin purchasesUpdatedListener = billingClientBuilder.listener;
            // supportsExtended chooses between BillingClientImplV2 and BillingClientImpl; both
            // receive the same params, activity, listener and builder.
            if (billingClientBuilder.supportsExtended()) {
                billingClientImpl = new BillingClientImplV2(pendingPurchasesParams, activity, purchasesUpdatedListener, billingClientBuilder);
            } else {
                billingClientImpl = new BillingClientImpl(pendingPurchasesParams, activity, purchasesUpdatedListener, billingClientBuilder);
            }
        } else {
            PendingPurchasesParams pendingPurchasesParams2 = billingClientBuilder.pendingPurchases;
            if (billingClientBuilder.supportsExtended()) {
                billingClientImpl = new BillingClientImplV2(pendingPurchasesParams2, activity, billingClientBuilder);
            } else {
                billingClientImpl = new BillingClientImpl(pendingPurchasesParams2, activity, billingClientBuilder);
            }
        }
        this.billingClient = billingClientImpl;
        this.pendingRequests = new ArrayList();
        this.productCache = new LinkedHashMap();
    }

    /**
     * Takes a snapshot of the queue and clears it under the lock, and resets connecting so a later
     * request can start a fresh attempt. It then hands the same BillingResult to every queued
     * callback after releasing the lock, so no callback runs while holding it.
     */
    public static final void failPendingRequests(IapPlugin iapPlugin, BillingResult billingResult) {
        List pending;
        synchronized (iapPlugin.pendingRequests) {
            iapPlugin.connecting = false;
            pending = CollectionUtils.toList(iapPlugin.pendingRequests);
            iapPlugin.pendingRequests.clear();
        }
        Iterator it = pending.iterator();
        while (it.hasNext()) {
            ((Callback1) it.next()).invoke(billingResult);
        }
    }

    /**
     * Builds one JSObject per purchase from its JSON data, and both transactionId and
     * purchaseToken take b(). A missing or empty orderId becomes "", and a purchase with no first
     * entry in a() gets productId "". When their keys are absent, purchaseTime falls back to 0 and
     * acknowledged to true.
     */
    public static final JSArray purchasesToJsArray(IapPlugin iapPlugin, List list) {
        JSArray jsArray = new JSArray();
        Iterator it = ((Iterable) list).iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            JSObject jsObject = new JSObject();
            JSONObject json = purchase.c;
            jsObject.put("transactionId", purchase.b());
            jsObject.put("purchaseToken", purchase.b());
            String optString = json.optString("orderId");
            String str = "";
            if (optString == null || TextUtils.isEmpty(optString)) {
                optString = null;
            }
            if (optString == null) {
                optString = "";
            }
            jsObject.put("orderId", optString);
            String firstProduct = (String) CollectionUtils.firstOrNull(purchase.a());
            if (firstProduct != null) {
                str = firstProduct;
            }
            jsObject.put("productId", str);
            jsObject.put("purchaseTime", json.optLong("purchaseTime"));
            jsObject.put("acknowledged", json.optBoolean("acknowledged", true));
            jsArray.put(jsObject);
        }
        return jsArray;
    }

    /**
     * Each non-null id becomes a ProductDetailsParams, and a null id throws. An empty list throws.
     * Every entry is recorded with type "inapp" for the single-type check. The checked list is
     * then copied into a new QueryProductDetailsParams, which is returned.
     */
    public static final QueryProductDetailsParams buildProductParams(IapPlugin iapPlugin, List list) {
        QueryProductDetailsParams builder = new QueryProductDetailsParams();
        ArrayList arrayList = new ArrayList(ListUtils.asCollection(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder();
            productParamsBuilder.productId = str;
            if (str != null) {
                arrayList.add(new ProductDetailsParams(productParamsBuilder));
            } else {
                throw new IllegalArgumentException("Product id must be provided.");
            }
        }
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((ProductDetailsParams) obj).getClass();
            hashSet.add("inapp");
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        if ((builder.productList = t_2.j(arrayList)) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        QueryProductDetailsParams params = new QueryProductDetailsParams();
        params.productList = builder.productList;
        return params;
    }

    // Maps a billing response code to the plugin's error code.
    public static void rejectWithBillingError(Invoke invoke, BillingResult billingResult, String str) {
        // The caller's fallback text replaces an empty debug message: response code 1 with an
        // empty message and fallback "purchase failed" gives ("purchase failed", "IAP_CANCELLED").
        String debugMessage = billingResult.debugMessage;
        if (debugMessage.length() == 0) {
            debugMessage = str;
        }
        int responseCode = billingResult.responseCode;
        // Codes -2 and 3 give IAP_PAYMENTS_DISABLED; -1, 2 and 12 give IAP_PRODUCTS_FAILED; 1
        // gives IAP_CANCELLED; 4 gives IAP_PRODUCT_NOT_FOUND. Every other code, 0 included, falls
        // through to IAP_VERIFY_FAILED.
        String code = responseCode != -2 ? responseCode != -1 ? responseCode != 1 ? responseCode != 2 ? responseCode != 3 ? responseCode != 4 ? responseCode != 12 ? "IAP_VERIFY_FAILED" : "IAP_PRODUCTS_FAILED" : "IAP_PRODUCT_NOT_FOUND" : "IAP_PAYMENTS_DISABLED" : "IAP_PRODUCTS_FAILED" : "IAP_CANCELLED" : "IAP_PRODUCTS_FAILED" : "IAP_PAYMENTS_DISABLED";
        invoke.reject(debugMessage, code);
    }

    /**
     * Wraps the callback in a QueryPurchasesTask and schedules it on the client's handler and
     * executor, passing a 30000 ms timeout and a FallbackRunnable alongside it.
     */
    public final void runBillingRequest(Invoke invoke, Callback1 pendingCallback) {
        BillingTask queryPurchasesTask = new BillingTask(this, invoke, pendingCallback);
        BillingClientImpl billingClientImpl = this.billingClient;
        billingClientImpl.getClass();
        // A null return means nothing was scheduled, so the disconnected result is logged and
        // handed straight to the task on this thread, and the caller still gets a reply.
        if (BillingClientImpl.scheduleWithTimeout(new RequestRunnable(billingClientImpl, queryPurchasesTask), 30000L, new FallbackRunnable(billingClientImpl, queryPurchasesTask, 12, false), billingClientImpl.getHandler(), billingClientImpl.getExecutor()) == null) {
            BillingResult createDisconnectedResult = billingClientImpl.createDisconnectedResult();
            billingClientImpl.logEvent(25, 9, createDisconnectedResult);
            r_2 unused = t_2.k;
            queryPurchasesTask.onQueryPurchases(createDisconnectedResult, x_2.n);
        }
    }

    /**
     * Readiness comes from the cached ready flag or, failing that, from isReady(). When the client
     * is not ready, the action is queued under the lock. Only the caller that switches connecting
     * from false to true starts a connection, so concurrent calls share one attempt, and that
     * start happens after the lock is released.
     */
    public final void runWhenReady(Invoke invoke, Callback0 readyAction) {
        BillingClientImpl billingClientImpl = this.billingClient;
        if (billingClientImpl.ready ? true : billingClientImpl.isReady()) {
            readyAction.invoke();
            return;
        }
        synchronized (this.pendingRequests) {
            this.pendingRequests.add(new OwnedPurchasesCallback(readyAction, this, invoke));
            if (this.connecting) {
                return;
            }
            this.connecting = true;
        }
        this.billingClient.startConnection(new ConnectRunnable(20, this));
    }

    /**
     * Drops null and blank ids and removes duplicates, so ["t1", " ", "t1", null] gives {"t1"}.
     * With nothing left it answers {ok: true, consumed: 0} without touching the connection;
     * otherwise the set goes to an ActionTask once the client is ready.
     */
    @Command
    public final void finishTransactions(Invoke invoke) {
        Intrinsics.checkNotNullParameter("invoke", invoke);
        String[] transactionIds = ((FinishTransactionsArgs) invoke.parseArgs(FinishTransactionsArgs.class)).getTransactionIds();
        ArrayList arrayList = new ArrayList();
        for (String str : transactionIds) {
            if (!StringUtils.isNullOrBlank(str)) {
                arrayList.add(str);
            }
        }
        Set set = CollectionUtils.toSet(arrayList);
        if (set.isEmpty()) {
            JSObject jsObject = new JSObject();
            jsObject.put("ok", true);
            jsObject.put("consumed", 0);
            invoke.resolve(jsObject);
        } else {
            runWhenReady(invoke, new ActionTask(this, invoke, set));
        }
    }

    /**
     * Drops null and blank ids and removes duplicates while keeping first-seen order, so ["b",
     * "a", "b"] becomes ["b", "a"]. An input of only blank ids still goes through runWhenReady,
     * with an empty list.
     */
    @Command
    public final void listProducts(Invoke invoke) {
        Intrinsics.checkNotNullParameter("invoke", invoke);
        String[] productIds = ((ListProductsArgs) invoke.parseArgs(ListProductsArgs.class)).getProductIds();
        ArrayList arrayList = new ArrayList();
        for (String str : productIds) {
            if (!StringUtils.isNullOrBlank(str)) {
                arrayList.add(str);
            }
        }
        List list = CollectionUtils.toList(new LinkedHashSet(arrayList));
        runWhenReady(invoke, new ActionTask(1, invoke, this, list));
    }

    /**
     * Acts only when a purchase invoke is waiting. The stored invoke and product id are cleared
     * before any branch runs, so each pending purchase is answered by one update at most and
     * purchase can accept a new request.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter("result", billingResult);
        Invoke invoke = this.pendingInvoke;
        if (invoke == null) {
            return;
        }
        String str = this.pendingProductId;
        this.pendingInvoke = null;
        this.pendingProductId = null;
        int responseCode = billingResult.responseCode;
        // On success it prefers the purchase whose a() contains the pending product id, then the
        // first purchase in the list; a null or empty list ends in IAP_VERIFY_FAILED.
        if (responseCode == 0) {
            Purchase firstOrNull = null;
            if (list != null) {
                Object obj;
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    } else {
                        obj = it.next();
                        if (str != null && ((Purchase) obj).a().contains(str)) {
                            break;
                        }
                    }
                }
                Purchase purchase = (Purchase) obj;
                if (purchase != null) {
                    firstOrNull = purchase;
                } else if (list != null) {
                    firstOrNull = (Purchase) CollectionUtils.firstOrNull(list);
                }
            }
            if (firstOrNull == null) {
                invoke.reject("no purchase returned", "IAP_VERIFY_FAILED");
                return;
            } else if (firstOrNull.c.optInt("purchaseState", 1) == 4) {
                invoke.reject("payment pending", "IAP_PENDING");
                return;
            } else {
                runBillingRequest(invoke, new ConsumeTask(1, invoke, this, firstOrNull));
                return;
            }
        }
        // Response code 7 hands the product id to a ProductLookupTask through runBillingRequest;
        // any other failure is mapped by rejectWithBillingError with "purchase failed" as the
        // fallback text.
        if (responseCode != 7) {
            rejectWithBillingError(invoke, billingResult, "purchase failed");
        } else {
            runBillingRequest(invoke, new ProductLookupTask(this, invoke, str, 0));
        }
    }

    /**
     * Only one purchase may be in flight: while pendingInvoke is set, a second call gets
     * IAP_PENDING and never reaches the client. getProductId throws when productId was never set.
     */
    @Command
    public final void purchase(Invoke invoke) {
        Intrinsics.checkNotNullParameter("invoke", invoke);
        String productId = ((PurchaseArgs) invoke.parseArgs(PurchaseArgs.class)).getProductId();
        if (this.pendingInvoke != null) {
            invoke.reject("another purchase is in progress", "IAP_PENDING");
        } else {
            runWhenReady(invoke, new ActionTask(2, invoke, this, productId));
        }
    }

    /**
     * Takes no arguments and only waits for a ready client before running ConnectTask.
     */
    @Command
    public final void restore(Invoke invoke) {
        Intrinsics.checkNotNullParameter("invoke", invoke);
        runWhenReady(invoke, new ConnectTask(invoke, this));
    }
}
