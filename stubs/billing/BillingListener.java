/*
 * Stand-in for the billing service client's listener for product details and consume results.
 */
package billing;

import model.ProductResult;

public interface BillingListener {
    void onProductDetails(BillingStatus r, ProductResult result);

    default void onConsumed(BillingStatus r, String token) {
    }
}
