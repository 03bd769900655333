package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to saving a product; savedProductId is set only when a new entry was made.
 */
public class AddSaveForLaterProductResponse {
    @SerializedName("savedProductId")
    private String savedProductId;

    /**
     * Null when the reply had no "savedProductId", so check it before use.
     */
    public String getSavedProductId() {
        return savedProductId;
    }
}
