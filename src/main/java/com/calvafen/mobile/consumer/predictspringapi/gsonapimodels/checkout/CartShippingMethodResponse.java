/*
 * Maps the JSON reply for a cart's shipping options onto fields through Gson, using each
 * @SerializedName key. Money amounts use BigDecimal so decimal values stay exact. Two keys differ
 * from their field names: rewardList fills dollarRewards and shippingMethodList fills
 * shippingMethodModelList. Most fields have setters, so callers may change a parsed response in
 * place.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;

import java.math.BigDecimal;
import java.util.List;

public class CartShippingMethodResponse {

    @SerializedName("cartId")
    private String cartId;

    @SerializedName("subTotal")
    private BigDecimal subTotal;

    @SerializedName("session")
    private String session;

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("discount")
    private BigDecimal discount;

    @SerializedName("giftCardAppliedTotal")
    private BigDecimal giftCardAppliedTotal;

    @SerializedName("giftCardRemainingTotal")
    private BigDecimal giftCardRemainingTotal;

    @SerializedName("paymentMerchantId")
    private String paymentMerchantId;

    @SerializedName("paymentOrganizationId")
    private String paymentOrganizationId;

    /**
     * The class has only the implicit no-argument constructor, which Gson uses when present, so
     * this initializer runs. A reply without rewardList therefore leaves an empty list rather than
     * null.
     */
    @SerializedName("rewardList")
    private List<DollarReward> dollarRewards = Lists.newArrayList();

    /**
     * Returns the live list itself, not a copy, so anything added or removed changes this
     * response.
     */
    public List<DollarReward> getDollarRewards() {
        return this.dollarRewards;
    }

    public String getCartId() {
        return this.cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public BigDecimal getSubTotal() {
        return this.subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public String getSession() {
        return this.session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getGiftCardAppliedTotal() {
        return this.giftCardAppliedTotal;
    }

    public void setGiftCardAppliedTotal(BigDecimal giftCardAppliedTotal) {
        this.giftCardAppliedTotal = giftCardAppliedTotal;
    }

    public String getPaymentMerchantId() {
        return this.paymentMerchantId;
    }

    public void setPaymentMerchantId(String paymentMerchantId) {
        this.paymentMerchantId = paymentMerchantId;
    }

    public String getPaymentOrganizationId() {
        return this.paymentOrganizationId;
    }

    public void setPaymentOrganizationId(String paymentOrganizationId) {
        this.paymentOrganizationId = paymentOrganizationId;
    }

    /**
     * Unlike the reward list, this has no initializer and is null when the reply lacks
     * shippingMethodList.
     */
    public List<ShippingMethodModel> getShippingMethodModelList() {
        return this.shippingMethodModelList;
    }

    public void setShippingMethodModelList(List<ShippingMethodModel> shippingMethodModelList) {
        this.shippingMethodModelList = shippingMethodModelList;
    }

    /**
     * Declared below the accessors; field position does not affect Gson's key mapping.
     */
    @SerializedName("shippingMethodList")
    private List<ShippingMethodModel> shippingMethodModelList;

    /**
     * Has no setter, unlike the applied total, so this value only comes from parsing.
     */
    public BigDecimal getGiftCardRemainingTotal() {
        return giftCardRemainingTotal;
    }
}
