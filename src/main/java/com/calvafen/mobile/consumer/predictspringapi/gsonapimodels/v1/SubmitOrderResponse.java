/*
 * Gson reply to submitting an order. It carries the order id and order, whether the 3DS flow
 * applies, a reference id, redirect details and any store credit applied.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.RedirectDetails;

public class SubmitOrderResponse {

    @SerializedName(value = "orderId")
    private String orderId;

    @SerializedName(value = "order")
    private AndroidPayOrder order;

    /**
     * Primitive, so a missing "is3DSFlow" key reads as false.
     */
    @SerializedName(value = "is3DSFlow")
    private boolean is3DsEnabled;

    @SerializedName(value = "referenceId")
    private String referenceId;

    @SerializedName(value = "redirectDetails")
    private RedirectDetails redirectDetails;

    /**
     * Boxed, so the value stays null when no store credit is reported, rather than 0.
     */
    @SerializedName(value = "appliedStoreCredit")
    private Double appliedStoreCredit;

    public String getOrderId() {
        return orderId;
    }

    public AndroidPayOrder getOrder() {
        return order;
    }

    public boolean is3DsEnabled() {
        return is3DsEnabled;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public RedirectDetails getRedirectDetails() {
        return redirectDetails;
    }

    public Double getAppliedStoreCredit() {
        return appliedStoreCredit;
    }

}
