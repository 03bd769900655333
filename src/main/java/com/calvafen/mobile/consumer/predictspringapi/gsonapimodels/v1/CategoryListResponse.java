/*
 * Gson model of a category list reply; categories stays an empty list when the "categories" key is
 * absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryListResponse {
    @SerializedName("categories")
    private List<CategoryModel> categories = new ArrayList<>();

    public List<CategoryModel> getCategories() {
        return categories;
    }
}
