/*
 * Holds the transaction ids passed to finishTransactions; the array starts empty, so ids that were
 * never set read as an empty array rather than null.
 */
package com.torritec.iap;

import app.tauri.annotation.InvokeArg;

import intrinsics.Intrinsics;

@InvokeArg
public final class FinishTransactionsArgs {
    private String[] transactionIds = new String[0];

    public final String[] getTransactionIds() {
        return this.transactionIds;
    }

    public final void setTransactionIds(String[] transactionIds) {
        Intrinsics.checkNotNullParameter("<set-?>", transactionIds);
        this.transactionIds = transactionIds;
    }
}
