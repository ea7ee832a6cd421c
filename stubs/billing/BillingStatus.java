/*
 * Stand-in for the billing service client's result, under the name the callbacks use.
 */
package billing;

public final class BillingStatus extends BillingResult {
    public BillingStatus(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
