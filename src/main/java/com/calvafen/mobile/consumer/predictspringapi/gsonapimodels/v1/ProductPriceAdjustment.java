/*
 * Carries one product's price adjustment as Gson reads it: the adjusted price, the quantity, the
 * total adjusted price as BigDecimal values, and any additional charges.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ProductPriceAdjustment {
    @SerializedName("productId")
    private String productId;

    @SerializedName("adjustedPrice")
    private BigDecimal adjustedPrice;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("totalAdjustedPrice")
    private BigDecimal totalAdjustedPrice;

    /**
     * Null when the key is absent; the getter returns it unchanged.
     */
    @SerializedName("additionalCharges")
    private List<AdditionalCharges> additionalCharges;

    public String getProductId() {
        return productId;
    }

    public BigDecimal getAdjustedPrice() {
        return adjustedPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getTotalAdjustedPrice() {
        return totalAdjustedPrice;
    }

    public List<AdditionalCharges> getAdditionalCharges() {
        return additionalCharges;
    }

    /**
     * Only the product id and quantity have setters; the prices and charges keep their
     * deserialized values.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
