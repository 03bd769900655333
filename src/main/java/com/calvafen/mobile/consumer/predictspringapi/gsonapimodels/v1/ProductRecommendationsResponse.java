/*
 * Gson target for a recommendations response: a Product list from the products key, returned as
 * read and null when the key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.products.Product;

import java.util.List;

public class ProductRecommendationsResponse {
    @SerializedName("products")
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }
}
