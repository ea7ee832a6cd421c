/*
 * Stand-in for the billing service client's product details query: a list of ProductDetailsParams.
 */
package billing;

import java.util.List;

public class ProductQuery {
    public List productList;
}
