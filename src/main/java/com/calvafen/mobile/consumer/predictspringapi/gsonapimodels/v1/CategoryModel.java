/*
 * Gson model of one node in a category tree, read from hyphenated keys such as "category-id", with
 * child nodes of the same type nested under "sub-categories".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class CategoryModel {
    @SerializedName("display-name")
    private String displayName;

    @SerializedName("category-id")
    private String categoryId;

    @SerializedName("category-path")
    private String categoryPath;

    /**
     * Primitive int, so a missing count reads as 0.
     */
    @SerializedName("item-count")
    private int itemCount;

    @SerializedName("sub-categories")
    private List<CategoryModel> subCategories;

    public String getDisplayName() {
        return displayName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * A missing child list yields a new empty LinkedList on each call, so leaf nodes can be walked
     * without null checks, and additions to that list are not kept.
     */
    public List<CategoryModel> getSubCategories() {
        return subCategories == null ? new LinkedList<>() : subCategories;
    }

    public void setSubCategories(List<CategoryModel> subCategories) {
        this.subCategories = subCategories;
    }
}
