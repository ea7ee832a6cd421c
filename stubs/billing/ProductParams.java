/*
 * Stand-in for the billing service client's flow entry: the product to buy and its offer token.
 */
package billing;

import model.ValueHolder;

public final class ProductParams {
    public final ProductInfo productInfo;
    public final String offerToken;

    public ProductParams(ValueHolder holder) {
        this.productInfo = (ProductInfo) holder.first;
        this.offerToken = (String) holder.second;
    }
}
