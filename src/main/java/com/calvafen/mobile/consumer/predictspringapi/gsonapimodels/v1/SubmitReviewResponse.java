/*
 * Gson reply to a review submission; the flag reads false when the key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class SubmitReviewResponse {

    @SerializedName(value = "reviewSubmitted")
    private boolean reviewSubmitted;

    public boolean getReviewSubmitted() {
        return reviewSubmitted;
    }

}
