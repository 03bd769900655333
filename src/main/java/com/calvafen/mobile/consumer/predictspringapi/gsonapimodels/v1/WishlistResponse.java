package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.products.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's wishlist; starts as an empty list so a new response can be used at once.
 */
public class WishlistResponse {
    /**
     * When the JSON has no "products" key, Gson leaves the field as constructed, so the list stays
     * empty.
     */
    @SerializedName("products")
    private List<Product> products = new ArrayList<>();

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Replaces the list outright, so passing null makes getProducts return null instead of an
     * empty list.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
