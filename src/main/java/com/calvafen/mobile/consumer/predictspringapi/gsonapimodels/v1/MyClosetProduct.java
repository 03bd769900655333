/*
 * Gson model of a closet entry; the id is read from the capitalised ProductID key.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class MyClosetProduct {
    @SerializedName("ProductID")
    private String productId;

    public String getProductId() {
        return productId;
    }
}
