/*
 * Request body that uploads a profile image passed as a string.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class UploadProfileImageRequest {

    @SerializedName(value = "imageString")
    private String imageString;

    @SerializedName(value = "imageType")
    private String imageType;

    public UploadProfileImageRequest(String imageString) {
        this.imageString = imageString;
        // The type is always set to "JPEG", whatever the image string holds.
        this.imageType = "JPEG";
    }
}
