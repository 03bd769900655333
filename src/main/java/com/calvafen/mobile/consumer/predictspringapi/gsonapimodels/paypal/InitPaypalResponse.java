/*
 * Carries the reply Gson builds when a PayPal Express checkout is started: a redirect URL, a
 * polling URL, and the token, customer, cart and order ids, all as plain strings with getters
 * only.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal;

import com.google.gson.annotations.SerializedName;

/**
 * A model class to define paypal information.
 *
 */

public class InitPaypalResponse {

    /**
     * Both URL fields use shorter Java names than their JSON keys, paypalExpressRedirectUrl and
     * paypalExpressPollingUrl.
     */
    @SerializedName("paypalExpressRedirectUrl")
    private String redirectUrl;

    @SerializedName("paypalExpressPollingUrl")
    private String pollingUrl;

    @SerializedName("token")
    private String token;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("cartId")
    private String cartId;

    @SerializedName("orderId")
    private String orderId;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getPollingUrl() {
        return pollingUrl;
    }

    public String getToken() {
        return token;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getOrderId() {
        return orderId;
    }
}
