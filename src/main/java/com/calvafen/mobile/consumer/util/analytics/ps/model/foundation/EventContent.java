/*
 * Bundles the customer, device, screen, product list and order that make up an event's content,
 * each serialized by Gson under its annotated key. Only the builder applies the empty-list rule:
 * products added through it accumulate in its own list, and build sends null in place of an empty
 * list. Calling the constructor directly keeps whatever list is passed in.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model.foundation;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Customer;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Device;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Order;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Product;
import com.calvafen.mobile.consumer.util.analytics.ps.model.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO used to model Event Content
 */
public class EventContent {
    @SerializedName("customer")
    private final Customer customer;
    @SerializedName("device")
    private final Device device;
    @SerializedName("screen")
    private final Screen screen;
    @SerializedName("products")
    private final List<Product> productList;
    @SerializedName("order")
    private final Order order;

    public EventContent(Customer customer, Device device, Screen screen, List<Product> productList, Order order) {
        this.customer = customer;
        this.device = device;
        this.screen = screen;
        this.productList = productList;
        this.order = order;
    }


    /**
     * Builder class used to create EventContent object.
     * Fields that are not set stay null; an empty product list is sent as null.
     */
    public static class Builder {
        private Customer customer;
        private Device device;
        private Screen screen;
        /**
         * The list is final and created in the constructor, so addProductList can always append
         * without a null check.
         */
        private final List<Product> productList;
        private Order order;

        public Builder() {
            productList = new ArrayList<>();
        }

        public Builder setCustomer(Customer customer) {
            this.customer = customer;
            return this;
        }

        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public Builder setScreen(Screen screen) {
            this.screen = screen;
            return this;
        }

        /**
         * Appends rather than replaces: calling it with [a] and then with [b] gives [a, b].
         * Passing a null list makes addAll throw a NullPointerException.
         */
        public Builder addProductList(List<Product> productList) {
            this.productList.addAll(productList);
            return this;
        }

        public Builder setOrder(Order order) {
            this.order = order;
            return this;
        }

        public EventContent build() {
            // With no products added, "products" is null rather than an empty list. Otherwise the
            // builder's own list instance is passed on, so products added later also appear in any
            // EventContent already built from this builder.
            return new EventContent(customer, device, screen, productList.isEmpty() ? null : productList, order);
        }
    }

}
