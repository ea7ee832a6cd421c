/*
 * Stand-in for the billing service client. It connects, knows the products of billing/catalog.json
 * and answers details only for requested ids found there. A purchase flow ends unpaid (user
 * cancelled, no purchase), no purchase is owned, and consume answers 0 for an owned token (which
 * it then drops) and 8 otherwise. Only code among the tests sets the public test fields below.
 * Everything answers on the main looper.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.torritec.iap.IapPlugin;

import connection.ConnectRunnable;

import consume.ConsumeRequest;

import flow.FlowBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import model.ProductResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import purchases.PendingPurchasesParams;

public class BillingClientImpl implements BillingConnection {
    public boolean ready;
    /** Test fields: the response codes of setting up, of product queries and of the purchase flow. */
    public int setupCode;
    public int queryCode;
    public int flowCode = 1;
    /** Test fields: the purchases a flow returns and the purchases owned. */
    public List<Purchase> flowPurchases;
    public final List<Purchase> owned = new ArrayList<>();

    private final IapPlugin listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(PendingPurchasesParams params, Activity activity, IapPlugin listener, BillingClientBuilder builder) {
        this.listener = listener;
    }

    public BillingClientImpl(PendingPurchasesParams params, Activity activity, BillingClientBuilder builder) {
        this(params, activity, null, builder);
    }

    public boolean isReady() {
        return this.ready;
    }

    public void startConnection(ConnectRunnable connection) {
        this.handler.post(() -> {
            this.ready = this.setupCode == 0;
            connection.onBillingSetupFinished(new BillingStatus(this.setupCode, ""));
        });
    }

    @Override // BillingConnection
    public void queryProducts(ProductQuery query, BillingListener listener) {
        JSONArray catalog;
        try (InputStream in = BillingClientImpl.class.getResourceAsStream("/billing/catalog.json")) {
            catalog = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("billing/catalog.json unreadable", e);
        }
        List<ProductInfo> found = new ArrayList<>();
        for (Object params : query.productList) {
            for (int i = 0; i < catalog.length() && this.queryCode == 0; i++) {
                JSONObject product = catalog.optJSONObject(i);
                if (product.optString("productId").equals(((ProductDetailsParams) params).productId)) {
                    found.add(new ProductInfo(product));
                }
            }
        }
        listener.onProductDetails(new BillingStatus(this.queryCode, ""), new ProductResult(found));
    }

    /**
     * Starts the flow; its outcome reaches the purchases listener afterwards, as the user's answer.
     */
    public BillingResult launchBillingFlow(Activity activity, FlowBuilder flow) {
        BillingStatus outcome = new BillingStatus(this.flowCode, "");
        List<Purchase> purchases = this.flowPurchases;
        this.handler.post(() -> this.listener.onPurchasesUpdated(outcome, purchases));
        return new BillingStatus(0, "");
    }

    @Override // BillingConnection
    public void consume(ConsumeRequest request, BillingListener listener) {
        boolean owned = this.owned.removeIf(purchase -> purchase.b().equals(request.token));
        listener.onConsumed(new BillingStatus(owned ? 0 : 8, ""), request.token);
    }

    /**
     * Runs task on executor and, when it has not finished after timeoutMs, cancels it and runs
     * onTimeout on handler; null when executor takes nothing.
     */
    public static Future scheduleWithTimeout(Runnable task, long timeoutMs, Runnable onTimeout, Handler handler, Executor executor) {
        FutureTask future = new FutureTask(task, null);
        try {
            executor.execute(future);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public Executor getExecutor() {
        return this.handler::post;
    }

    public BillingStatus createDisconnectedResult() {
        return new BillingStatus(-1, "billing service disconnected");
    }

    public void logEvent(int reason, int operation, BillingResult result) {
        Log.w("BillingClient", "event " + reason + " in operation " + operation + ": " + result.responseCode + " " + result.debugMessage);
    }
}
