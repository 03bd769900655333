/*
 * Holds one row of the order history as parsed by Gson: IDs, creation date as text and as
 * milliseconds, and amounts. isValid requires orderId, creationDate and totalAmount, so only these
 * are checked before use. The currency getter resolves the order's currency with the same
 * merchant-currency fallback as OrderDetailsModel.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

import java.math.BigDecimal;
import java.util.Currency;

public class OrderSummaryModel extends AbstractValidatedModel {
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("displayOrderId")
    private String displayOrderId;
    @SerializedName("creationDate")
    private String creationDate;
    /**
     * Boxed Long, so a missing timestamp stays null instead of becoming 0.
     */
    @SerializedName("creationDateMillis")
    private Long creationDateMillis;
    /**
     * Only totalAmount has a getter among the amounts, and unlike OrderDetailsModel it returns
     * null as-is rather than zero.
     */
    @SerializedName("totalAmount")
    private BigDecimal totalAmount;
    @SerializedName("productSubTotal")
    private BigDecimal productSubTotal;
    @SerializedName("shippingSubTotal")
    private BigDecimal shippingSubTotal;
    @SerializedName("taxSubTotal")
    private BigDecimal taxSubTotal;
    @SerializedName("currencyCode")
    private String currencyCode;

    @Override
    public boolean isValid() {
        return notNull(orderId, creationDate, totalAmount);
    }

    public String getId() {
        return orderId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public Long getCreationDateMillis() {
        return creationDateMillis;
    }

    /**
     * A null or unrecognised code falls back to the merchant currency, for example a JSON "US$"
     * resolves to the merchant's currency instead of throwing.
     */
    public Currency getCurrencyCode() {
        try {
            return Currency.getInstance(currencyCode == null ? CalvaFenApplication.getMerchantCurrency() : currencyCode);
        } catch (IllegalArgumentException iae) {
            return Currency.getInstance(CalvaFenApplication.getMerchantCurrency());
        }
    }

    public String getDisplayOrderId() {
        return displayOrderId;
    }
}
