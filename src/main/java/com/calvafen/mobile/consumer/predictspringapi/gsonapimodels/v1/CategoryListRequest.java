/*
 * Gson request body for a category list: the root category, the category column, and whether to
 * include and sort by item counts.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class CategoryListRequest {
    /**
     * Boxed fields stay null until set, and Gson omits null fields by default, so unset options
     * are left out of the request body.
     */
    @SerializedName("sortByCount")
    private Boolean sortByCount;
    @SerializedName("rootCategory")
    private String rootCategory;
    @SerializedName("categoryColumn")
    private String categoryColumn;
    @SerializedName("includeCounts")
    private Boolean includeCounts;

    public String getCategoryColumn() {
        return categoryColumn;
    }

    public void setCategoryColumn(String categoryColumn) {
        this.categoryColumn = categoryColumn;
    }

    public Boolean getIncludeCounts() {
        return includeCounts;
    }

    public void setIncludeCounts(Boolean includeCounts) {
        this.includeCounts = includeCounts;
    }

    public Boolean getSortByCount() {
        return sortByCount;
    }

    public void setSortByCount(Boolean sortByCount) {
        this.sortByCount = sortByCount;
    }

    public String getRootCategory() {
        return rootCategory;
    }

    public void setRootCategory(String rootCategory) {
        this.rootCategory = rootCategory;
    }
}
