/*
 * Carries the product id for the purchase command.
 */
package com.torritec.iap;

import app.tauri.annotation.InvokeArg;

import intrinsics.Intrinsics;

@InvokeArg
public final class PurchaseArgs {
    public String productId;

    /**
     * Reading the id before it was set ends in an exception instead of returning null.
     */
    public final String getProductId() {
        String str = this.productId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("productId");
        throw null;
    }

    public final void setProductId(String productId) {
        Intrinsics.checkNotNullParameter("<set-?>", productId);
        this.productId = productId;
    }
}
