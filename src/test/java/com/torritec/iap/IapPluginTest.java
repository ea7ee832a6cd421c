/*
 * Runs the in-app purchase plug-in inside a real MainActivity and talks to it only as the page
 * does. Commands are posted as JSON to the ipc interface, and the answers are the scripts that
 * call window['_id'] callbacks. The billing client is a BillingClientImpl whose public fields for
 * setup, query and flow codes, flow purchases and owned purchases each test sets to choose the
 * outcome. Tests then check the answer scripts in order and, where useful, the plug-in's
 * productCache, connecting flag and pendingRequests queue.
 */
package com.torritec.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import billing.BillingClientImpl;

import com.android.billingclient.api.Purchase;
import com.torritec.app.Ipc;
import com.torritec.app.MainActivity;
import com.torritec.app.Rust;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IapPluginTest {
    /**
     * PERM is the product that finishTransactions keeps; PACK purchases are consumed.
     */
    private static final String PERM = "com.torritec.app.perm.pro";
    private static final String PACK = "com.torritec.app.pack.month";

    private MainActivity activity;
    private IapPlugin plugin;
    private BillingClientImpl client;

    @Before
    public void start() {
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The plug-in is looked up in Rust.plugins only after setup(), and its billing client is
        // the one the tests steer.
        this.plugin = (IapPlugin) Rust.plugins.get("iap");
        this.client = this.plugin.billingClient;
        // Draining startup tasks first keeps them out of the scripts that answers() collects.
        ShadowLooper.idleMainLooper();
    }

    /** Posts a command as the page does: its answer goes to window._id, its error to window._(id+1). */
    private void post(String command, int id, String payload) {
        Ipc ipc = (Ipc) shadowOf(this.activity.webView).getJavascriptInterface("ipc");
        // The payload is spliced in raw, so callers must pass valid JSON; for id 3 an answer calls
        // window['_3'] and an error calls window['_4'].
        ipc.postMessage("{\"cmd\":\"plugin:iap|" + command + "\",\"callback\":" + id + ",\"error\":" + (id + 1) + ",\"payload\":" + payload + "}");
    }

    /** Runs the main looper and returns each script evaluated for an answer, in order. */
    private List<String> answers() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> scripts = new ArrayList<>();
        String last = shadowOf(this.activity.webView).getLastEvaluatedJavascript();
        while (!looper.isIdle()) {
            looper.runOneTask();
            String script = shadowOf(this.activity.webView).getLastEvaluatedJavascript();
            // Reference comparison: each evaluation makes a new string, so a repeated answer still
            // counts, though two scripts from one task show only the last.
            if (script != last) {
                scripts.add(last = script);
            }
        }
        return scripts;
    }

    /**
     * The tests use state 0 for a completed purchase and 4 for one the plug-in reports as pending;
     * the token also forms the order id.
     */
    private static Purchase purchase(String token, String product, int state) throws Exception {
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"productIds\":[\"" + product + "\"],\"purchaseToken\":\"" + token + "\",\"purchaseTime\":5,\"purchaseState\":" + state + "}");
    }

    /**
     * Expected transaction row: the token doubles as transactionId, and every row is acknowledged.
     */
    private static String row(String token, String product) {
        return "{\"transactionId\":\"" + token + "\",\"purchaseToken\":\"" + token + "\",\"orderId\":\"GPA." + token + "\",\"productId\":\"" + product + "\",\"purchaseTime\":5,\"acknowledged\":true}";
    }

    @Test
    public void ipcAnswersFinishTransactionsWithoutIdsAndRejectsUnknownCommands() {
        // A blank id is dropped, so nothing is consumed and the answer comes without connecting,
        // as ready staying false shows.
        post("finishTransactions", 1, "{\"transactionIds\":[\" \"]}");
        assertEquals(List.of("window['_1']({\"ok\":true,\"consumed\":0})"), answers());
        assertFalse(this.client.ready);
        post("refund", 3, "{}");
        // Unknown commands go to the error callback with the full command name.
        assertEquals(List.of("window['_4']({\"message\":\"unknown command plugin:iap|refund\"})"), answers());
    }

    @Test
    public void listProductsAnswersCatalogProductsAndRejectsFailedQuery() {
        post("listProducts", 1, "{\"productIds\":[\"" + PACK + "\",\"com.torritec.app.unknown\",\"" + PERM + "\"]}");
        // The unknown id is left out and the rest keep the requested order, with titles and prices
        // from the client's catalog.
        assertEquals(List.of("window['_1']({\"products\":["
                + "{\"id\":\"" + PACK + "\",\"title\":\"月度练习包\",\"description\":\"一个月的每日练习\",\"price\":\"¥12.00\"},"
                + "{\"id\":\"" + PERM + "\",\"title\":\"全部题库（永久）\",\"description\":\"解锁全部题库\",\"price\":\"¥68.00\"}]})"), answers());
        // Only the products that were found are cached.
        assertEquals(Set.of(PACK, PERM), this.plugin.productCache.keySet());
        // Query code 12 makes the next product query fail.
        this.client.queryCode = 12;
        post("listProducts", 3, "{\"productIds\":[\"" + PERM + "\"]}");
        assertEquals(List.of("window['_4']({\"message\":\"query products failed\",\"code\":\"IAP_PRODUCTS_FAILED\"})"), answers());
    }

    @Test
    public void unpaidPurchaseIsCancelledAndASecondOneWhileInFlightIsPending() {
        post("purchase", 1, "{\"productId\":\"" + PERM + "\"}");
        // With no flow result set, the first purchase connects, opens the flow and ends cancelled.
        assertEquals(List.of("window['_2']({\"message\":\"purchase failed\",\"code\":\"IAP_CANCELLED\"})"), answers());
        // Connected now: the flow opens at once, and a purchase posted while it is open is turned away
        post("purchase", 3, "{\"productId\":\"" + PERM + "\"}");
        post("purchase", 5, "{\"productId\":\"" + PACK + "\"}");
        // The refusal of the second purchase, posted as id 5, is answered before the open flow of
        // the first, posted as id 3, finishes.
        assertEquals(List.of("window['_6']({\"message\":\"another purchase is in progress\",\"code\":\"IAP_PENDING\"})",
                "window['_4']({\"message\":\"purchase failed\",\"code\":\"IAP_CANCELLED\"})"), answers());
    }

    @Test
    public void paidPendingAndAlreadyOwnedPurchases() throws Exception {
        Purchase paid = purchase("t1", PERM, 0);
        this.client.flowCode = 0;
        this.client.flowPurchases = List.of(paid);
        this.client.owned.add(paid);
        // Flow code 0 with t1 in state 0 succeeds, and both lists carry the owned row built by
        // row().
        post("purchase", 1, "{\"productId\":\"" + PERM + "\"}");
        String answer = "({\"platform\":\"play\",\"productId\":\"" + PERM + "\",\"purchaseToken\":\"t1\",\"orderId\":\"GPA.t1\",\"transactionId\":\"t1\","
                + "\"transactions\":[" + row("t1", PERM) + "],\"pendingTransactions\":[" + row("t1", PERM) + "]})";
        assertEquals(List.of("window['_1']" + answer), answers());
        // A flow returning a state-4 purchase answers 'payment pending' on the error callback.
        this.client.flowPurchases = List.of(purchase("t2", PACK, 4));
        post("purchase", 3, "{\"productId\":\"" + PACK + "\"}");
        assertEquals(List.of("window['_4']({\"message\":\"payment pending\",\"code\":\"IAP_PENDING\"})"), answers());
        // Code 7: the owned purchase of the product answers as if just bought
        this.client.flowCode = 7;
        post("purchase", 5, "{\"productId\":\"" + PERM + "\"}");
        assertEquals(List.of("window['_5']" + answer), answers());
    }

    @Test
    public void restoreListsOwnedPurchasesLeavingPendingOnesOut() throws Exception {
        // t3 is in state 4, so restore leaves it out; the two lists hold the same rows.
        this.client.owned.addAll(List.of(purchase("t1", PERM, 0), purchase("t2", PACK, 0), purchase("t3", PACK, 4)));
        post("restore", 1, "{}");
        String rows = "[" + row("t1", PERM) + "," + row("t2", PACK) + "]";
        assertEquals(List.of("window['_1']({\"platform\":\"play\",\"transactions\":" + rows + ",\"pendingTransactions\":" + rows + "})"), answers());
    }

    @Test
    public void finishTransactionsConsumesOwnedTokensButKeepsPermanentProducts() throws Exception {
        Purchase perm = purchase("t1", PERM, 0);
        this.client.owned.addAll(List.of(perm, purchase("t2", PACK, 0), purchase("t3", PACK, 0)));
        // t1 is PERM and kept, t2 and t3 are consumed, the repeat of t2 is not counted again and
        // the unknown t9 is skipped, for 2 consumed.
        post("finishTransactions", 1, "{\"transactionIds\":[\"t1\",\"t2\",\"t3\",\"t2\",\"t9\"]}");
        assertEquals(List.of("window['_1']({\"ok\":true,\"consumed\":2})"), answers());
        assertEquals(List.of(perm), this.client.owned);
    }

    @Test
    public void failedConnectionRejectsEveryQueuedRequest() {
        // Setup code 3 fails the connection; both requests posted while it was pending are
        // rejected in posting order with the same error.
        this.client.setupCode = 3;
        post("listProducts", 1, "{\"productIds\":[\"" + PERM + "\"]}");
        post("restore", 3, "{}");
        String error = "({\"message\":\"Google Play billing unavailable\",\"code\":\"IAP_PAYMENTS_DISABLED\"})";
        assertEquals(List.of("window['_2']" + error, "window['_4']" + error), answers());
        assertFalse(this.plugin.connecting);
        assertTrue(this.plugin.pendingRequests.isEmpty());
    }
}
