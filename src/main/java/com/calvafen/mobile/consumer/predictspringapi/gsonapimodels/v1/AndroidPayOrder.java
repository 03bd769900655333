/*
 * Reads an order number from the snake-case JSON key "order_no" and exposes it through a getter.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class AndroidPayOrder {
    @SerializedName("order_no")
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
