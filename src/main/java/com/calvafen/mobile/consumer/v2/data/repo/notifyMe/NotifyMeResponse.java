/*
 * Holds the two strings Gson fills from the register and delete replies. Neither field has a
 * setter, so only deserialization sets them.
 */
package com.calvafen.mobile.consumer.v2.data.repo.notifyMe;

import com.google.gson.annotations.SerializedName;

/**
 * Response from the Notify Me service.
 */
public class NotifyMeResponse {

    @SerializedName("displayMessage")
    private String displayMessage;

    @SerializedName("appNextStep")
    private String appNextStep;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getAppNextStep() {
        return appNextStep;
    }
}
