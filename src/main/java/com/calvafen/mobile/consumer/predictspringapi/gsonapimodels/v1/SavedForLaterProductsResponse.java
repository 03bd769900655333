/*
 * Holds a page of saved products together with a count. Neither field has an initial value, so
 * each is null when its key is missing from the JSON. getNumSaved returns an Integer, so unboxing
 * a missing count into an int throws.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.products.Product;

import java.util.List;

/**
 * One page of the customer's saved-for-later products and how many are saved in all.
 */
public class SavedForLaterProductsResponse {
    @SerializedName("numSaved")
    private Integer numSaved;

    @SerializedName("savedProducts")
    private List<Product> savedProducts;

    public Integer getNumSaved() {
        return numSaved;
    }

    public void setNumSaved(Integer numSaved) {
        this.numSaved = numSaved;
    }

    public List<Product> getSavedProducts() {
        return savedProducts;
    }

    public void setSavedProducts(List<Product> savedProducts) {
        this.savedProducts = savedProducts;
    }
}
