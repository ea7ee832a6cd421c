/*
 * Stand-in for the billing service client's product details query, under the name IapPlugin uses.
 */
package billing;

public final class QueryProductDetailsParams extends ProductQuery {
}
