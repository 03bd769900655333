/*
 * Assembles the JSON body for cart and checkout calls. Callers normally fill a Builder, which
 * holds defaults and derives several values as fields are set: a customer id, email or billing
 * address also fills the nested Profile, a shipping method id also creates a nested
 * ShippingMethod, and installment-token or Adyen data creates a PaymentDataModel on demand.
 * build() passes every value in order to the constructor, which copies them into fields and turns
 * empty delivery-slot and cash-reward lists into null. The reference id, order id and both product
 * lists stay mutable after construction so a request can be adjusted before it is sent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty.LoyaltyCashRewards;
import com.calvafen.mobile.consumer.products.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartRequestV2 {
    @SerializedName("cartId")
    private final String cartId;

    @SerializedName("orderNo")
    private final String orderNo;

    @SerializedName("session")
    private final String session;

    @SerializedName("customerId")
    private final String customerId;

    @SerializedName("grandTotal")
    private final BigDecimal grandTotal;

    @SerializedName("shippingMethodId")
    private final String shippingMethodId;

    /**
     * Non-final, unlike most fields, so setProductList can swap the list after build().
     */
    @SerializedName("productList")
    private List<Product> productList;

    /**
     * Also non-final; setCartItemList and getCartItemList let callers replace or read the cart
     * lines after build().
     */
    @SerializedName("cartItemList")
    private List<Product> cartItemList;

    @SerializedName("promotionCodes")
    private final List<String> promotionCodes;

    @SerializedName("oneTimePromotionCodes")
    private final List<String> oneTimePromotionCodes;

    /**
     * Serialized under "rewardList" although the Java field is dollarRewards.
     */
    @SerializedName("rewardList")
    private final List<DollarReward> dollarRewards;

    @SerializedName("giftCardList")
    private final List<GiftCard> giftCardList;

    @SerializedName("installationId")
    private final String installationId;

    @SerializedName("paymentData")
    private final PaymentDataModel paymentData;

    @SerializedName("billingAddress")
    private final CustomerAddressModel billingAddress;

    @SerializedName("shippingAddress")
    private final CustomerAddressModel shippingAddress;

    /**
     * Sent as "customerEmail"; the same value is also copied into profile.email by the Builder.
     */
    @SerializedName("customerEmail")
    private final String email;

    /**
     * When built through the Builder this is derived from the gift message rather than set
     * directly.
     */
    @SerializedName("isGift")
    private final boolean isGift;

    @SerializedName("giftMessage")
    private final String giftMessage;

    @SerializedName("checkoutType")
    private final String checkoutType;

    @SerializedName("customerGroups")
    private final List<String> customerGroups;

    /**
     * Sent under the singular key "deliverySlot" even though it holds a list; null when no slots
     * were given.
     */
    @SerializedName("deliverySlot")
    private final List<DeliverySlotModel> deliverySlotList;

    @SerializedName("calculateDefaultTax")
    private final Boolean calculateDefaultTax;

    @SerializedName("deviceFingerprint")
    private final String deviceFingerPrint;

    @SerializedName("orderSource")
    private final String orderSource;

    @SerializedName("loyaltyPoints")
    private final Integer loyaltyPoints;

    @SerializedName("referenceId")
    private String referenceId;

    @SerializedName("appliedStoreCredit")
    private final Double appliedStoreCredit;

    /**
     * Nested object carrying the same id as shippingMethodId, so both forms go out in the body
     * when an id is set.
     */
    @SerializedName("shippingMethod")
    private final ShippingMethod shippingMethod;

    @SerializedName("attributeKey")
    private final String attributeKey;

    @SerializedName("attributeValue")
    private final String attributeValue;

    @SerializedName("deviceData")
    private final String deviceData;

    /**
     * Filled from the Builder's paymentInstallmentAmount; the constructor parameter is named
     * installment.
     */
    @SerializedName("installmentAmount")
    private final BigDecimal installmentAmount;

    @SerializedName("appliedCashRewards")
    private final List<LoyaltyCashRewards> appliedCashRewards;

    @SerializedName("orderId")
    private String orderId;

    /**
     * Non-null whenever the request comes from the Builder, which starts with a new Profile and
     * never replaces it.
     */
    @SerializedName("profile")
    private final Profile profile;

    public CartRequestV2(String cartId,
                         String orderNo,
                         String session,
                         String customerId,
                         BigDecimal grandTotal,
                         String shippingMethodId,
                         List<Product> productList,
                         List<Product> cartItemList,
                         List<String> promotionCodes,
                         List<String> oneTimePromotionCodes,
                         List<DollarReward> dollarRewards,
                         List<GiftCard> giftCardList,
                         String installationId,
                         PaymentDataModel paymentData,
                         CustomerAddressModel billingAddress,
                         CustomerAddressModel shippingAddress,
                         String email,
                         boolean isGift,
                         String giftMessage,
                         String checkoutType,
                         List<String> customerGroups,
                         List<DeliverySlotModel> deliverySlotList,
                         Boolean calculateDefaultTax,
                         String deviceFingerPrint,
                         String orderSource,
                         Integer loyaltyPoints,
                         String referenceId,
                         Double appliedStoreCredit,
                         ShippingMethod shippingMethod,
                         String attributeKey,
                         String attributeValue,
                         String deviceData,
                         BigDecimal installment,
                         List<LoyaltyCashRewards> appliedCashRewards,
                         String orderId,
                         Profile profile
    ) {
        this.cartId = cartId;
        this.orderNo = orderNo;
        this.session = session;
        this.customerId = customerId;
        this.grandTotal = grandTotal;
        this.shippingMethodId = shippingMethodId;
        this.productList = productList;
        this.cartItemList = cartItemList;
        this.promotionCodes = promotionCodes;
        this.oneTimePromotionCodes = oneTimePromotionCodes;
        this.dollarRewards = dollarRewards;
        this.giftCardList = giftCardList;
        this.installationId = installationId;
        this.paymentData = paymentData;
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
        this.email = email;
        this.isGift = isGift;
        this.giftMessage = giftMessage;
        this.checkoutType = checkoutType;
        this.customerGroups = customerGroups;
        // Empty or null lists both become null, so the field can be omitted from the JSON unless
        // the Gson instance serializes nulls; e.g. a Builder with no addDeliverySlotList calls
        // passes its empty list and this field ends up null.
        if (deliverySlotList != null && !deliverySlotList.isEmpty()) {
            this.deliverySlotList = deliverySlotList;
        } else {
            this.deliverySlotList = null;
        }
        this.calculateDefaultTax = calculateDefaultTax;
        this.deviceFingerPrint = deviceFingerPrint;
        this.orderSource = orderSource;
        this.loyaltyPoints = loyaltyPoints;
        this.referenceId = referenceId;
        this.appliedStoreCredit = appliedStoreCredit;
        this.shippingMethod = shippingMethod;
        this.attributeKey = attributeKey;
        this.attributeValue = attributeValue;
        this.deviceData = deviceData;
        this.installmentAmount = installment;
        // Same collapse for cash rewards: a null or empty list is stored as null, so an empty list
        // set on the Builder is never sent as [].
        if (appliedCashRewards != null && !appliedCashRewards.isEmpty()) {
            this.appliedCashRewards = appliedCashRewards;
        } else {
            this.appliedCashRewards = null;
        }
        this.orderId = orderId;
        this.profile = profile;
    }

    /**
     * Reference id and order id can be filled in after construction, before the body is
     * serialized.
     */
    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getSession() {
        return session;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public void setCartItemList(List<Product> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public List<Product> getCartItemList() {
        return cartItemList;
    }

    /**
     * Fluent builder whose setters each return this. Product, cart item, promotion and
     * dollar-reward lists default to empty lists and are sent as [] if never set, because the
     * constructor only collapses delivery slots and cash rewards to null.
     */
    public static class Builder {

        private String cartId;
        private String orderNo;
        private String session;
        private String customerId;
        private BigDecimal grandTotal;
        private String shippingMethodId;
        private List<Product> productList = new ArrayList<>();
        private List<Product> cartItemList = new ArrayList<>();
        private List<String> promotionCodes = new ArrayList<>();
        private List<String> oneTimePromotionCodes = new ArrayList<>();
        private List<DollarReward> dollarRewards = new ArrayList<>();
        /**
         * No default here, so gift cards stay null unless setGiftCardList is called.
         */
        private List<GiftCard> giftCardList;
        private String installationId;
        private PaymentDataModel paymentData;
        private CustomerAddressModel billingAddress;
        private CustomerAddressModel shippingAddress;
        private String email;
        /**
         * Stays false unless setGiftMessage receives a non-null message.
         */
        private boolean isGift = false;
        private String giftMessage;
        private String checkoutType;
        private List<String> customerGroups;
        private List<DeliverySlotModel> deliverySlotList = new ArrayList<>();
        private Boolean calculateDefaultTax = false;
        /**
         * No setter changes this, so every request built here carries the order source "ONLINE".
         */
        private String orderSource = "ONLINE";
        private Integer loyaltyPoints;
        private String referenceId;
        private Double appliedStoreCredit;
        private ShippingMethod shippingMethod;
        private String attributeKey;
        private String attributeValue;
        private String deviceData;
        private BigDecimal paymentInstallmentAmount;
        private List<LoyaltyCashRewards> appliedCashRewards;
        private String orderId;
        private String deviceFingerPrint;
        /**
         * Shared target for setCustomerId, setEmail, setBillingAddress and setPhoneAndName;
         * build() hands this same instance to the request.
         */
        private Profile profile = new Profile();

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        public Builder setCartId(String cartId) {
            this.cartId = cartId;
            return this;
        }

        public Builder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }

        /**
         * Null or empty ids are ignored, so an earlier id is kept; a non-empty id is written both
         * to the top-level field and to the profile.
         */
        public Builder setCustomerId(String customerId) {
            if (!TextUtils.isEmpty(customerId)) {
                this.customerId = customerId;
                profile.setCustomerId(customerId);
            }
            return this;
        }

        public Builder setGrandTotal(BigDecimal grandTotal) {
            this.grandTotal = grandTotal;
            return this;
        }

        /**
         * The plain id is always stored, but the nested ShippingMethod is only replaced for a
         * non-empty id; an empty id after "std" clears shippingMethodId while the earlier
         * ShippingMethod still holds "std".
         */
        public Builder setShippingMethodId(String shippingMethodId) {
            this.shippingMethodId = shippingMethodId;
            if (!TextUtils.isEmpty(shippingMethodId)) {
                shippingMethod = new ShippingMethod();
                // The nested class is private to the outer class, so its field is set directly
                // here.
                shippingMethod.shippingMethodId = shippingMethodId;
            }
            return this;
        }

        /**
         * Stores the list reference without copying; a null list reaches the request as null.
         */
        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }

        public Builder setCartItemList(List<Product> productList) {
            this.cartItemList = productList;
            return this;
        }

        public Builder setPromotionCodes(List<String> promotionCodes) {
            this.promotionCodes = promotionCodes;
            return this;
        }

        public Builder setOneTimePromotionCodes(List<String> promotionCodes) {
            this.oneTimePromotionCodes = promotionCodes;
            return this;
        }

        public Builder setDollarRewards(List<DollarReward> dollarRewards) {
            this.dollarRewards = dollarRewards;
            return this;
        }

        public Builder setGiftCardList(List<GiftCard> giftCardList) {
            this.giftCardList = giftCardList;
            return this;
        }

        public Builder setInstallationId(String installationId) {
            this.installationId = installationId;
            return this;
        }

        public Builder setPaymentData(PaymentDataModel paymentData) {
            this.paymentData = paymentData;
            return this;
        }

        /**
         * A non-null billing address also copies its first name, last name and phone into the
         * profile through setPhoneAndName, which skips empty parts.
         */
        public Builder setBillingAddress(CustomerAddressModel billingAddress) {
            this.billingAddress = billingAddress;
            if (billingAddress != null) {
                setPhoneAndName(
                        billingAddress.getFirstName(), billingAddress.getLastName(), billingAddress.getPhoneStr());
            }
            return this;
        }

        public Builder setShippingAddress(CustomerAddressModel shippingAddress) {
            this.shippingAddress = shippingAddress;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            // Unlike setCustomerId, the email is copied to the profile even when null or empty.
            profile.setEmail(email);
            return this;
        }

        /**
         * isGift follows null-ness only, so an empty message "" still yields isGift true, while
         * null yields false.
         */
        public Builder setGiftMessage(String giftMessage) {
            this.giftMessage = giftMessage;
            isGift = giftMessage != null;
            return this;
        }

        public Builder setCheckoutType(String checkoutType) {
            this.checkoutType = checkoutType;
            return this;
        }

        public Builder setCustomerGroups(List<String> customerGroups) {
            this.customerGroups = customerGroups;
            return this;
        }

        /**
         * Null slots are skipped; each call appends, so repeated calls accumulate slots in the
         * builder's list.
         */
        public Builder addDeliverySlotList(DeliverySlotModel deliverySlotModel) {
            if (deliverySlotModel == null) {
                return this;
            }
            deliverySlotList.add(deliverySlotModel);
            return this;
        }

        public Builder setCalculateDefaultTax(Boolean calculateDefaultTax) {
            this.calculateDefaultTax = calculateDefaultTax;
            return this;
        }

        public Builder setDeviceFingerPrint(String deviceFingerPrint) {
            this.deviceFingerPrint = deviceFingerPrint;
            return this;
        }

        public Builder setLoyaltyPoints(Integer loyaltyPoints) {
            this.loyaltyPoints = loyaltyPoints;
            return this;
        }

        public Builder setAppliedStoreCredit(Double appliedStoreCredit) {
            this.appliedStoreCredit = appliedStoreCredit;
            return this;
        }

        public Builder setAttributeKey(String attributeKey) {
            this.attributeKey = attributeKey;
            return this;
        }

        public Builder setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
            return this;
        }

        public Builder setDeviceData(String deviceData) {
            this.deviceData = deviceData;
            return this;
        }

        public Builder setPaymentInstallmentAmount(BigDecimal paymentInstallmentAmount) {
            this.paymentInstallmentAmount = paymentInstallmentAmount;
            return this;
        }

        /**
         * Creates a PaymentDataModel only when none exists, so the token joins any payment data
         * set earlier; a later setPaymentData call replaces the object and drops the token.
         */
        public Builder setPaymentInstallmentToken(String token) {
            if (paymentData == null) {
                paymentData = new PaymentDataModel();
            }
            paymentData.setInstallmentToken(token);
            return this;
        }

        public Builder setAppliedCashRewards(List<LoyaltyCashRewards> cashRewards) {
            // Copies the list so later changes to the caller's list are not seen; a null argument
            // makes the ArrayList copy constructor throw NullPointerException.
            appliedCashRewards = new ArrayList<>(cashRewards);
            return this;
        }

        /**
         * Same lazy creation as the installment token, so Adyen data and the token can share one
         * PaymentDataModel when both are set before any setPaymentData call.
         */
        public Builder setAdyenData(String adyenData) {
            if (paymentData == null) {
                paymentData = new PaymentDataModel();
            }
            paymentData.setAdyenData(adyenData);
            return this;
        }

        /**
         * Only non-null, non-empty values overwrite the profile, so a later empty phone keeps the
         * phone set earlier.
         */
        public Builder setPhoneAndName(String firstName, String lastName, String phone) {
            if (firstName != null && !firstName.isEmpty()) {
                profile.setFirstName(firstName);
            }
            if (lastName != null && !lastName.isEmpty()) {
                profile.setLastName(lastName);
            }
            if (phone != null && !phone.isEmpty()) {
                profile.setPhoneMobile(phone);
            }
            return this;
        }

        /**
         * Arguments must stay in the constructor's parameter order; many are Strings, so swapping
         * two would still compile. The lists and the Profile are passed without copying, so later
         * builder calls that add delivery slots or change the profile also reach requests already
         * built from this builder.
         */
        public CartRequestV2 build() {
            return new CartRequestV2(
                    cartId,
                    orderNo,
                    session,
                    customerId,
                    grandTotal,
                    shippingMethodId,
                    productList,
                    cartItemList,
                    promotionCodes,
                    oneTimePromotionCodes,
                    dollarRewards,
                    giftCardList,
                    installationId,
                    paymentData,
                    billingAddress,
                    shippingAddress,
                    email,
                    isGift,
                    giftMessage,
                    checkoutType,
                    customerGroups,
                    deliverySlotList,
                    calculateDefaultTax,
                    deviceFingerPrint,
                    orderSource,
                    loyaltyPoints,
                    referenceId,
                    appliedStoreCredit,
                    shippingMethod,
                    attributeKey,
                    attributeValue,
                    deviceData,
                    paymentInstallmentAmount,
                    appliedCashRewards,
                    orderId,
                    profile
            );
        }
    }

    /**
     * Serialized as an object holding only "shippingMethodId"; created by
     * Builder.setShippingMethodId.
     */
    private static class ShippingMethod {
        @SerializedName("shippingMethodId")
        private String shippingMethodId;
    }

    private static class PaymentInstallment {
        @SerializedName("amount")
        private BigDecimal amount;

        @SerializedName("token")
        private String token;
    }

    /**
     * Customer details sent under "profile"; the Builder fills its fields from the customer id,
     * email and billing address setters.
     */
    public static class Profile {

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setPhoneMobile(String phoneMobile) {
            this.phoneMobile = phoneMobile;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @SerializedName("firstName")
        private String firstName;

        @SerializedName("lastName")
        private String lastName;

        @SerializedName("phoneMobile")
        private String phoneMobile;

        @SerializedName("customerId")
        private String customerId;

        @SerializedName("email")
        private String email;
    }
}
