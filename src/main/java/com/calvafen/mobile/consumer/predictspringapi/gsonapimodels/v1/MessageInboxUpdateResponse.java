/*
 * Gson model of an inbox update reply carrying only a status string, which is null when absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class MessageInboxUpdateResponse {
    @SerializedName("status")
    private String status;


    public String getStatus() {
        return status;
    }
}
