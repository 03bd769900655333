/*
 * Carries one shipping option from the API: id, name, price, tax, whether tax has been calculated,
 * currency code, gift card total and delivery estimate. Gson fills the fields, and getters return
 * them as stored. The currency is the exception: it is resolved to a java.util.Currency, with the
 * merchant currency as fallback. equals and hashCode cover all eight fields, so instances can be
 * compared and used as keys in hash-based collections.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Objects;

public class ShippingMethodModel {

    @SerializedName("shippingMethodId")
    private String shippingMethodId;
    @SerializedName("name")
    private String name;
    /**
     * The BigDecimal fields are null when their keys are absent.
     */
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("tax")
    private BigDecimal tax;
    @SerializedName("taxCalculationDone")
    private boolean taxCalculationDone;
    @SerializedName("currencyCode")
    private String currencyCode;
    @SerializedName("giftCardAppliedTotal")
    private BigDecimal giftCardAppliedTotal;
    @SerializedName("deliveryEstimate")
    private String deliveryEstimate;

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public boolean getTaxCalculationsDone() {
        return taxCalculationDone;
    }

    public BigDecimal getGiftCardAppliedTotal() {
        return giftCardAppliedTotal;
    }

    /**
     * A null code goes straight to the merchant currency. A code that Currency.getInstance rejects
     * throws IllegalArgumentException, caught here to retry with the merchant currency; a valid
     * code such as "EUR" resolves directly.
     */
    public Currency getCurrencyCode() {
        try {
            return Currency.getInstance(currencyCode == null ? CalvaFenApplication.getMerchantCurrency() : currencyCode);
        } catch (IllegalArgumentException e) {
            return Currency.getInstance(CalvaFenApplication.getMerchantCurrency());
        }
    }

    public String getDeliveryEstimate() { return deliveryEstimate; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a plain ShippingMethodModel.
        if (o == null || getClass() != o.getClass()) return false;
        ShippingMethodModel that = (ShippingMethodModel) o;
        // Compares the raw currencyCode string, not the resolved Currency. So a null code and the
        // merchant's code string are unequal, although getCurrencyCode returns the same Currency
        // for both. BigDecimal.equals also checks scale, so prices of 5.0 and 5.00 are unequal.
        return taxCalculationDone == that.taxCalculationDone &&
                Objects.equals(shippingMethodId, that.shippingMethodId) &&
                Objects.equals(name, that.name) &&
                Objects.equals(price, that.price) &&
                Objects.equals(tax, that.tax) &&
                Objects.equals(currencyCode, that.currencyCode) &&
                Objects.equals(giftCardAppliedTotal, that.giftCardAppliedTotal) &&
                Objects.equals(deliveryEstimate, that.deliveryEstimate);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(shippingMethodId, name, price, tax, taxCalculationDone, currencyCode, giftCardAppliedTotal, deliveryEstimate);
    }
}
