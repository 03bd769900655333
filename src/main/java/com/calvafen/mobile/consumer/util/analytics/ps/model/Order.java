/*
 * Describes an order by its ID, currency and total, all stored as strings that Gson serializes.
 * The nested builder gathers the three values through chained setters, and build passes them to
 * the constructor, leaving any unset value null.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model;

import com.google.gson.annotations.SerializedName;

/**
 * POJO used to model Order information
 */
public class Order {
    @SerializedName("orderId")
    private final String orderId;
    @SerializedName("currency")
    private final String currency;
    /**
     * The JSON key is "total", while the field and its builder setter use orderGrandTotal. Because
     * the amount is a string, it keeps whatever formatting the caller gave it.
     */
    @SerializedName("total")
    private final String orderGrandTotal;

    public Order(String orderId, String currency, String orderGrandTotal) {
        this.orderId = orderId;
        this.currency = currency;
        this.orderGrandTotal = orderGrandTotal;
    }

    public static class Builder {
        private String orderId;
        private String currency;
        private String orderGrandTotal;

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setOrderGrandTotal(String orderGrandTotal) {
            this.orderGrandTotal = orderGrandTotal;
            return this;
        }

        public Order build(){
            return new Order(orderId, currency, orderGrandTotal);
        }
    }

}
