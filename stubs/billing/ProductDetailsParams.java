/*
 * Stand-in for the billing service client's query entry: one product id.
 */
package billing;

import product.ProductParamsBuilder;

public final class ProductDetailsParams {
    public final String productId;

    public ProductDetailsParams(ProductParamsBuilder builder) {
        this.productId = builder.productId;
    }
}
