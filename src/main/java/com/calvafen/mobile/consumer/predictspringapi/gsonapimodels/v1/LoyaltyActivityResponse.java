/*
 * Wrapper that Gson fills from the "transactions" key of a loyalty activity reply; the getter
 * returns null when the key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class LoyaltyActivityResponse {

    @SerializedName("transactions")
    private TransactionModel transactions;

    public TransactionModel getTransactions() {
        return transactions;
    }
}
