/*
 * The products a details query found, as ProductInfo entries.
 */
package model;

import java.util.List;

public final class ProductResult {
    public final List items;

    public ProductResult(List items) {
        this.items = items;
    }
}
