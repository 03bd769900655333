/*
 * Request body for product recommendations, written by Gson under the annotated keys; it has no
 * getters or setters, so it is fixed once built.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductRecommendationsRequest {
    @SerializedName("productId")
    private String productId;

    @SerializedName("variantGroupId")
    private String variantGroupId;

    @SerializedName("categories")
    private List<String> categories;

    @SerializedName("storeId")
    private String storeId;

    /**
     * Stores the categories list by reference, so changes the caller makes to that list before
     * serialization show up in the request.
     */
    public ProductRecommendationsRequest(String productId, String variantGroupId, List<String> categories, String storeId) {
        this.productId = productId;
        this.variantGroupId = variantGroupId;
        this.categories = categories;
        this.storeId = storeId;
    }
}
