/*
 * Gson target whose "deepLink" JSON field becomes the value getDeeplink returns.
 */
package com.calvafen.mobile.consumer.v2.data.repo.deeplink;

import com.google.gson.annotations.SerializedName;

public class DeeplinkResponse {

    @SerializedName("deepLink")
    private String deeplink;

    public String getDeeplink() {
        return deeplink;
    }
}
