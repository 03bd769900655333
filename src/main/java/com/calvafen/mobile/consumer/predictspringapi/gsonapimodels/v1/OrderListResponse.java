/*
 * Wraps the order history response, exposing the parsed list of order summaries as-is, which is
 * null if the key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse {

    @SerializedName("orderList")
    private List<OrderSummaryModel> orderList;

    public List<OrderSummaryModel> getOrderList() {
        return orderList;
    }
}
