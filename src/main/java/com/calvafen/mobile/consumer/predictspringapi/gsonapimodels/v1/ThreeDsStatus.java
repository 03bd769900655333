/*
 * Gson model of a 3DS payment status check. It carries the status text, order id, order reference
 * and status message.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class ThreeDsStatus {

    /**
     * Known status values. getStatus returns the raw string, so compare it against these
     * constants.
     */
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_APPROVED = "APPROVED";

    @SerializedName("status")
    private String status;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("orderReference")
    private String orderReference;

    @SerializedName("statusMessage")
    private String statusMessage;

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderReference() {
        return orderReference;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

}
