/*
 * Builds the payment section of a request that Gson serializes to JSON. Callers set a payment
 * type, card, tokens and method through setters. Optional Adyen or PayPal sub-objects are created
 * only through their own setters. Fields never set stay null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class PaymentDataModel {

    /**
     * Method name string for AfterPay payments, for use with setMethod.
     */
    public static String PAYMENT_METHOD_AFTER_PAY = "AfterPay";

    @SerializedName("paymentType")
    private String paymentType;

    @SerializedName("paymentCard")
    private CustomerCardModel paymentCard;

    /**
     * The token set through setToken is sent under the "referenceTransactionId" key.
     */
    @SerializedName("referenceTransactionId")
    private String token;

    @SerializedName("method")
    private String method;

    @SerializedName("cardToken")
    private String cardToken;

    @SerializedName("installmentToken")
    private String installmentToken;

    @SerializedName("paypalData")
    private PaypalData paypalData;

    @SerializedName("adyenData")
    private AdyenData adyenData;

    public void setPaymentCard(CustomerCardModel card) {
        this.paymentCard = card;
    }

    /**
     * The argument must be non-null, since getBackendId is called on it directly.
     */
    public void setPaymentType(PaymentType paymentType) {
        // Converts from enum name to Backend's expected payment Type key
        this.paymentType = paymentType.getBackendId();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setInstallmentToken(String installmentToken) {
        this.installmentToken = installmentToken;
    }

    /**
     * A null or empty 3-D Secure result leaves adyenData unset, so no Adyen block is sent rather
     * than an empty one.
     */
    public void setAdyenData(String threeds2Result) {
        if(threeds2Result == null || threeds2Result.isEmpty())
            return;
        this.adyenData = new AdyenData(threeds2Result);
    }

    /**
     * Also overwrites paymentType with the PayPal backend ID and method with "PaypalExpress", so
     * calling it after setPaymentType or setMethod replaces those values.
     */
    public void setPaypalData(String token, String payerId, String email) {
        this.paymentType = PaymentType.PAYPAL.getBackendId();
        this.method = "PaypalExpress";
        this.paypalData = new PaypalData(token, payerId, email);
    }

    private class AdyenData {
        @SerializedName("threeds2Details")
        private String threeds2Details;

        public AdyenData(String threeds2Details) {
            this.threeds2Details = threeds2Details;
        }
    }

    private class PaypalData {
        @SerializedName("token")
        private String token;
        @SerializedName("payerId")
        private String payerId;
        @SerializedName("email")
        private String email;

        public PaypalData(String token, String payerId, String email) {
            this.token = token;
            this.payerId = payerId;
            this.email = email;
        }
    }
}
