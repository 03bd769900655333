/*
 * Lists the payment kinds the app supports, each paired with the string the backend expects, which
 * setPaymentType and setPaypalData write into PaymentDataModel in place of the enum name.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

public enum PaymentType {
    STORED_CARD("StoredCard"),
    ANDROID_PAY("AndroidPay"),
    PAYPAL("PayPal"),
    ENTERED_CARD("CreditCard"),
    PAY_ON_DELIVERY("PayOnDelivery"),
    INSTALLMENTS("Installments");

    PaymentType(String backendId) {
        this.backendId = backendId;
    }

    private final String backendId;

    public String getBackendId() {
        return backendId;
    }
}
