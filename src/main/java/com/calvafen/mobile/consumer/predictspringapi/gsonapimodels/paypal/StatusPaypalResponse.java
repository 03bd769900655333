/*
 * Holds one poll result for a PayPal payment as Gson parses it: the status string plus the token,
 * payer id, email and order id.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal;

import com.google.gson.annotations.SerializedName;

/**
 * A model class representing the response for polling status of paypal payment
 *
 */

public class StatusPaypalResponse {

    /**
     * Status values to test getStatus against with equals. The complete constant holds COMPLETED,
     * and any other or missing status matches neither constant.
     */
    public static final String STATUS_COMPLETE = "COMPLETED";
    public static final String STATUS_CANCELED = "CANCELED";

    @SerializedName("status")
    private String status;

    @SerializedName("token")
    private String token;

    @SerializedName("payerId")
    private String payerId;

    @SerializedName("email")
    private String email;

    @SerializedName("orderId")
    private String orderId;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getEmail() {
        return email;
    }

    public String getOrderId() {
        return orderId;
    }
}
