/*
 * Gson model for the JSON fetched for "/pub/acc" links. ApplinkWrapper converts its webLinkUrl
 * value to a deeplink.
 */
package com.calvafen.mobile.consumer.v2.data.repo.attribution;

import com.google.gson.annotations.SerializedName;

public class ResponsysResponse {

    @SerializedName("webLinkUrl")
    private String weblink;

    @SerializedName("mobileDeepLinkUrl")
    private String mobileDeepLinkUrl;

    public String getWeblink() {
        return weblink;
    }

    public String getMobileDeepLinkUrl() {
        return mobileDeepLinkUrl;
    }
}
