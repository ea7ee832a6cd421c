/*
 * Collects the product id of one entry of a details query.
 */
package product;

public final class ProductParamsBuilder {
    public String productId;
}
