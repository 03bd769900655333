/*
 * Device registration payload serialized by Gson: the constructor fixes deviceOS to "ANDROID" and
 * the caller supplies the token through setToken.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class PSDevice {
    @SerializedName("deviceOS")
    private String deviceOS;
    @SerializedName("token")
    private String token;

    public PSDevice() {
        deviceOS = "ANDROID";
    }

    public void setToken(String token) {
        this.token = token;
    }
}
