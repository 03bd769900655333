/*
 * Getter-only model of one review photo, whose two fields take their values from the JSON keys
 * reviewId and url.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2;

import com.google.gson.annotations.SerializedName;

public class ProductReviewPhoto {
    @SerializedName("reviewId")
    private String reviewId;

    @SerializedName("url")
    private String url;

    public String getReviewId() {
        return reviewId;
    }

    public String getUrl() {
        return url;
    }
}
