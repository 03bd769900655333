/*
 * Holds a single customer ID that Gson writes under the key "customerId". The nested builder
 * collects the ID through a chained setter, and build passes it to the constructor.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model;

import com.google.gson.annotations.SerializedName;

/**
 * POJO used to model Customer information
 */
public class Customer {

    @SerializedName("customerId")
    private final String customerId;

    public Customer(String customerId) {
        this.customerId = customerId;
    }

    public static class Builder {
        private String customerId;
        private String customerName;

        public Builder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public Customer build(){
            return new Customer(customerId);
        }
    }
}
