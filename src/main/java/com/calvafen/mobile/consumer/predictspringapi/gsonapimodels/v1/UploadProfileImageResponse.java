/*
 * Gson reply to an image upload, carrying a status and an image URL.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class UploadProfileImageResponse {

    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "imagePresignedUrl")
    private String imagePresignedUrl;

    public String getImagePresignedUrl() {
        return imagePresignedUrl;
    }

    public String getStatus() {
        return status;
    }
}
