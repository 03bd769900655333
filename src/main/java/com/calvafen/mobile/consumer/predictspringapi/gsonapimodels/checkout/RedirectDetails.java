/*
 * Read-only Gson model of the details returned for a redirect step. The JSON keys redirectUrl and
 * serverJwt fill fields whose names are capitalised differently. Every field stays null when its
 * key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout;

import com.google.gson.annotations.SerializedName;

public class RedirectDetails {

    @SerializedName("redirectUrl")
    private String redirectURL;

    /**
     * Boxed Integer, so a missing key gives null; assigning the result to an int would throw.
     */
    @SerializedName("timeoutInterval")
    private Integer timeoutInterval;

    @SerializedName("redirectHtml")
    private String redirectHtml;

    @SerializedName("serverJwt")
    private String serverJWT;

    @SerializedName("env")
    private String env;

    @SerializedName("payload")
    private String payload;

    @SerializedName("transactionId")
    private String transactionId;

    public String getRedirectURL() {
        return this.redirectURL;
    }

    public String getRedirectHtml() {
        return this.redirectHtml;
    }

    public String getServerJWT() {
        return this.serverJWT;
    }

    public Integer getTimeoutInterval() {
        return this.timeoutInterval;
    }

    public String getEnv() {
        return env;
    }

    public String getPayload() {
        return payload;
    }
    public String getTransactionId() {
        return transactionId;
    }
}
