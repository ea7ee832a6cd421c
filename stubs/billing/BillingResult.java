/*
 * Stand-in for the billing service client's result: a response code and a debug message. The
 * callbacks name the same result BillingStatus, which is what the client makes.
 */
package billing;

public abstract class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    protected BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
