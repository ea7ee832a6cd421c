/*
 * Stand-in for the billing service client, as the tasks see it: product queries and consumes.
 */
package billing;

import consume.ConsumeRequest;

public interface BillingConnection {
    void queryProducts(ProductQuery query, BillingListener listener);

    void consume(ConsumeRequest request, BillingListener listener);
}
