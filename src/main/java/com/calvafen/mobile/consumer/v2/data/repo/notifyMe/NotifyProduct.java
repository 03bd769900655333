/*
 * Carries the single StatusMessage field that Gson reads from the reply, exposed read-only.
 */
package com.calvafen.mobile.consumer.v2.data.repo.notifyMe;

import com.google.gson.annotations.SerializedName;

/**
 * v1/notify response.
 */
public class NotifyProduct {

    @SerializedName("StatusMessage")
    private String statusMessage;

    public String getStatusMessage() {
        return statusMessage;
    }
}
