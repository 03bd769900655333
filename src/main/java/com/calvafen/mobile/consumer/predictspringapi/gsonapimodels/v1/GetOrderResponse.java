/*
 * Gson response wrapping one order; getOrder returns null when the key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class GetOrderResponse {
    @SerializedName("order")
    private OrderDetailsModel order;

    public OrderDetailsModel getOrder() {
        return order;
    }
}
