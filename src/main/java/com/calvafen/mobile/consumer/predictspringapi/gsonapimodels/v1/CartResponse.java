/*
 * Gson model of a cart or order response, where each field is filled from the JSON key named in
 * its @SerializedName and most getters return the value as parsed. Some getters substitute
 * defaults for absent values: true for the delivery-slot flag, zero for discount and reward total,
 * and empty lists for shipping methods and dollar rewards. Three lookups scan the promotions list
 * for coupon data. A few setters let callers overwrite parsed values such as the session, cart id,
 * gift cards and payment ids. Lists initialised with new ArrayList keep that empty default only
 * when the key is missing, since a JSON null replaces it.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.Installment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty.LoyaltyCashRewards;
import com.calvafen.mobile.consumer.predictspringapi.util.ProductError;
import com.calvafen.mobile.consumer.products.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartResponse {

    @SerializedName("cashRewardTotal")
    private BigDecimal cashRewardTotal;
    @SerializedName("appliedCashRewards")
    private List<LoyaltyCashRewards> appliedCashRewards = new ArrayList<>();
    // Not part of the server response; set locally by the client.
    private String tmpDeviceFingerPrint;
    @SerializedName("deviceFingerprint")
    private String deviceFingerprint;

    public String getTmpDeviceFingerPrint() {
        return tmpDeviceFingerPrint;
    }

    public void setTmpDeviceFingerPrint(String tmpDeviceFingerPrint) {
        this.tmpDeviceFingerPrint = tmpDeviceFingerPrint;
    }

    /**
     * One installment plan: the amount due now plus the schedule from the "installments" key,
     * which stays empty when that key is missing.
     */
    public static class PaymentInstallment {

        @SerializedName("amountDueToday")
        private BigDecimal amountDueToday;

        @SerializedName("installments")
        private List<Installment> paymentInstallmentList = new ArrayList<>();

        public BigDecimal getAmountDueToday() {
            return amountDueToday;
        }

        public List<Installment> getPaymentInstallmentList() {
            return paymentInstallmentList;
        }
    }

    /**
     * Installment plans tied to one shipping method id; the plans come from the JSON key
     * "paymentInstallmentList".
     */
    public static class PaymentInstallmentOptionsList {
        @SerializedName("shippingMethodId")
        private String shippingMethodId;
        @SerializedName("paymentInstallmentList")
        private List<PaymentInstallment> paymentInstallmentList = new ArrayList<>();

        /**
         * Returns only the first plan, or null when the list is empty, so callers must null-check
         * before using it.
         */
        public PaymentInstallment getInstallments() {
            return paymentInstallmentList.isEmpty() ? null : paymentInstallmentList.get(0);
        }

        public String getShippingMethodId() {
            return shippingMethodId;
        }

        public List<PaymentInstallment> getPaymentInstallmentList() {
            return paymentInstallmentList;
        }
    }

    @SerializedName("cartState")
    private String cartState;
    @SerializedName("shippingDisclaimer")
    private String shippingDisclaimer;
    @SerializedName("showDeliverySlot")
    private Boolean showDeliverySlot;
    @SerializedName("displayMessage")
    private String displayMessage;
    @SerializedName("serverJWT")
    private String serverJWT;
    @SerializedName("env")
    private String env;
    @SerializedName("giftMessage")
    private String giftMessage;
    @SerializedName("giftWrapTotal")
    private BigDecimal giftWrapTotal;
    @SerializedName("paymentInstallmentOptionsList")
    private List<PaymentInstallmentOptionsList> paymentInstallmentOptionsList = new ArrayList<>();
    @SerializedName("cartId")
    private String cartId;
    @SerializedName("cartItemList")
    private List<Product> cartItemList;
    @SerializedName("productPriceAdjustments")
    private List<ProductPriceAdjustment> productPriceAdjustments;
    @SerializedName("productList")
    private List<Product> productList;
    @SerializedName("giftCardList")
    private List<GiftCard> giftCardList;
    @SerializedName("subTotal")
    private BigDecimal subTotal;
    @SerializedName("shippingMethodList")
    private List<ShippingMethodModel> shippingMethodList;
    @SerializedName("installmentProviders")
    private List<String> installmentProviders = new ArrayList<>();

    @SerializedName("session")
    private String session;

    @SerializedName("token")
    private String token;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("orderNo")
    private String orderNo;

    /**
     * The JSON key "rewardList" fills this field, which getDollarRewards reads.
     */
    @SerializedName("rewardList")
    private List<DollarReward> dollarRewards;

    public String getCartState() {
        return cartState;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getServerJWT() {
        return serverJWT;
    }

    public String getEnv() {
        return env;
    }

    public String getShippingDisclaimer() {
        return shippingDisclaimer;
    }

    /**
     * A missing showDeliverySlot key leaves the field null, which reads as true, so only an
     * explicit false hides the slot.
     */
    public Boolean getShowDeliverySlot() {
        return showDeliverySlot != null ? showDeliverySlot : true;
    }

    public List<String> getInstallmentProviders() {
        return installmentProviders;
    }

    /**
     * Returns the per-shipping-method option lists, not a single plan;
     * PaymentInstallmentOptionsList.getInstallments gives the first plan of one option.
     */
    public List<PaymentInstallmentOptionsList> getInstallments() {
        return paymentInstallmentOptionsList;
    }

    public BigDecimal getCashRewardTotal() {
        return cashRewardTotal;
    }

    public List<LoyaltyCashRewards> getAppliedCashRewards() {
        return appliedCashRewards;
    }

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public BigDecimal getGiftWrapTotal() {
        return giftWrapTotal;
    }

    /**
     * Warnings here and errors below start empty, so callers can iterate them when the keys are
     * absent.
     */
    @SerializedName("productWarnings")
    private List<ProductError> productWarnings = new ArrayList<>();

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public List<Product> getCartItemList() {
        return cartItemList;
    }

    /**
     * Reads the "productList" key, which is separate from the "cartItemList" list returned by
     * getCartItemList.
     */
    public List<Product> getWebProductList() {
        return productList;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    /**
     * When the key is absent, each call returns a new empty list, so items added to it are not
     * kept.
     */
    public List<ShippingMethodModel> getShippingMethodList() {
        return shippingMethodList == null ? new ArrayList<>() : shippingMethodList;
    }

    public List<ProductError> getProductWarnings() {
        return productWarnings;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * An absent discount reads as zero, so this getter never returns null.
     */
    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    @SerializedName("errors")
    private List<ProductError> errors = new ArrayList<>();
    @SerializedName("discount")
    private BigDecimal discount;

    public List<ProductError> getErrors() {
        return errors;
    }

    public List<ProductPriceAdjustment> getProductPriceAdjustments() {
        return productPriceAdjustments;
    }

    public List<GiftCard> getGiftCardList() {
        return giftCardList;
    }

    /**
     * Store credit amounts are Double, unlike the BigDecimal totals, and are null when their keys
     * are missing.
     */
    public Double getAppliedStoreCredit() {
        return appliedStoreCredit;
    }

    public Double getAvailableStoreCredit() {
        return availableStoreCredit;
    }


    public void setGiftCardList(List<GiftCard> giftCardList) {
        this.giftCardList = giftCardList;
    }

    public BigDecimal getGiftCardAppliedTotal() {
        return giftCardAppliedTotal;
    }

    @SerializedName("paymentMerchantId")
    private String paymentMerchantId;
    @SerializedName("paymentOrganizationId")
    private String paymentOrganizationId;


    public String getPaymentMerchantId() {
        return paymentMerchantId;
    }

    public void setPaymentMerchantId(String paymentMerchantId) {
        this.paymentMerchantId = paymentMerchantId;
    }

    public String getPaymentOrganizationId() {
        return paymentOrganizationId;
    }

    public void setPaymentOrganizationId(String paymentOrganizationId) {
        this.paymentOrganizationId = paymentOrganizationId;
    }

    /**
     * Primitive boolean, so a missing key reads as false rather than null.
     */
    @SerializedName("taxCalculationDone")
    private boolean taxCalculationDone;

    public boolean getTaxCalculationDone() {
        return taxCalculationDone;
    }
    /**
     * Returns the same value as getSubTotal, since both read the subTotal field.
     */
    public BigDecimal getSubtotal() {
        return subTotal;
    }

    @SerializedName("tax")
    private BigDecimal tax;

    @SerializedName("hybridCheckoutUrl")
    private String hybridCheckoutUrl;

    @SerializedName("giftCardAppliedTotal")
    private BigDecimal giftCardAppliedTotal;

    @SerializedName("appliedStoreCredit")
    private Double appliedStoreCredit;

    @SerializedName("availableStoreCredit")
    private Double availableStoreCredit;

    @SerializedName("giftCardRemainingTotal")
    private BigDecimal giftCardRemainingTotal;

    public BigDecimal getTax() {
        return tax;
    }

    public BigDecimal getGiftCardRemainingTotal() {
        return giftCardRemainingTotal;
    }

    /**
     * Like getShippingMethodList, a missing list yields a fresh empty one on each call.
     */
    public List<DollarReward> getDollarRewards() {
        return dollarRewards != null ? dollarRewards : new ArrayList<>();
    }

    /**
     * Backed by the "rewardTotal" key; null reads as zero, and setRewardApplied overwrites the
     * parsed value.
     */
    public BigDecimal getRewardApplied() {
        return rewardTotal == null ? BigDecimal.ZERO : rewardTotal;
    }

    public void setRewardApplied(BigDecimal rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    @SerializedName("rewardTotal")
    private BigDecimal rewardTotal;

    public List<Promotions> getPromotionsList() {
        return promotionsList;
    }

    @SerializedName("promotions")
    private List<Promotions> promotionsList;

    /**
     * Scans promotions in order and returns the first visible one whose code equals couponCode
     * ignoring case, e.g. "save10" matches "SAVE10". Hidden matches are skipped, and null comes
     * back when nothing matches or the promotions key was absent.
     */
    public Promotions getCouponObjectFromList(String couponCode) {
        if (promotionsList == null) return null;

        for (Promotions promotion : promotionsList) {
            if (promotion.getCode().equalsIgnoreCase(couponCode) && promotion.isVisible()) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * Uses the same match rule as getCouponObjectFromList but returns that promotion's error
     * message, so a null result can mean no match or a match without a message.
     */
    public String getErrorMessageForCouponCode(String couponCode) {
        if (promotionsList == null) return null;

        for (Promotions promotion : promotionsList) {
            if (promotion.getCode().equalsIgnoreCase(couponCode) && promotion.isVisible()) {
                return promotion.getErrorMessage();
            }
        }
        return null;
    }

    /**
     * Ignores codes and returns the error message of the first visible promotion, or null if there
     * is none.
     */
    public String getFirstCouponErrorMessage() {
        if (promotionsList == null) return null;

        for (Promotions promotion : promotionsList) {
            if (promotion.isVisible()) {
                return promotion.getErrorMessage();
            }
        }
        return null;
    }

    /**
     * Boxed Integer, so a missing count is null rather than zero.
     */
    @SerializedName("loyaltyPointsRedeemed")
    private Integer loyaltyPointsRedeemed;

    public Integer getLoyaltyPointsRedeemed() {
        return loyaltyPointsRedeemed;
    }

}
