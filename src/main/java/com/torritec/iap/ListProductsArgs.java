/*
 * Holds the product ids for listProducts; the array starts empty, so a call without ids reads as
 * empty.
 */
package com.torritec.iap;

import app.tauri.annotation.InvokeArg;

import intrinsics.Intrinsics;

@InvokeArg
public final class ListProductsArgs {
    private String[] productIds = new String[0];

    public final String[] getProductIds() {
        return this.productIds;
    }

    public final void setProductIds(String[] productIds) {
        Intrinsics.checkNotNullParameter("<set-?>", productIds);
        this.productIds = productIds;
    }
}
