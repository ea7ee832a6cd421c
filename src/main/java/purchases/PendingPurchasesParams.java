/*
 * Tells the billing client that pending one-time purchases are supported; it carries no values.
 */
package purchases;

public final class PendingPurchasesParams {
}
