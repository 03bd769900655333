/*
 * Request body for putting a product into a cart or changing a cart line, with each field mapped
 * to a JSON key by its Gson name. The constructor fills the product, quantity, price, variant
 * group, gift box and cyoDetails, and builds the nested store object only for a non-empty store
 * id. Setters taking an Optional copy the value only when it is present, so an absent or null
 * Optional leaves the field as it was. Other setters assign directly, null included. The promotion
 * and cart item lists start empty, and orderSource, isGift and calculateDefaultTax start at
 * ONLINE, false and true.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartItemModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.products.Product;

import java.math.BigDecimal;
import java.util.List;

public class AddProductRequest {
    @SerializedName("productId")
    private String productId;

    @SerializedName("newQuantity")
    private Integer newQuantity;

    @SerializedName("price")
    private Double price;

    @SerializedName("cartId")
    private String cartId;

    @SerializedName("customerId")
    private String customerId;

    /**
     * Starts as an empty list rather than null, but setCartItemlist replaces the list object
     * itself, so passing null leaves it null.
     */
    @SerializedName("cartItemList")
    private List<CartItemModel> cartItemList = Lists.newArrayList();

    /**
     * Both promotion code lists also start empty, and their setters replace each list as a whole
     * rather than adding to it.
     */
    @SerializedName("promotionCodes")
    private List<String> promotionCodes = Lists.newArrayList();

    @SerializedName("oneTimePromotionCodes")
    private List<String> oneTimePromotionCodes = Lists.newArrayList();

    @SerializedName("session")
    private String session;

    @SerializedName("isGift")
    private boolean isGift = false;

    @SerializedName("calculateDefaultTax")
    private boolean calculateDefaultTax = true;

    @SerializedName("orderSource")
    private String orderSource = "ONLINE";

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("variantGroupId")
    private String variantGroupId;

    @SerializedName("hasGiftBox")
    private Boolean hasGiftBox;

    @SerializedName("cyoDetails")
    private Product.CYODetails cyoDetails;

    @SerializedName("installationId")
    private String installationId;

    @SerializedName("giftCardList")
    private List<GiftCard> giftCardList;

    @SerializedName("shippingAddress")
    private CustomerAddressModel shippingAddress;

    @SerializedName("customFields")
    private Product.CustomFieldValuePair[] customFieldsForRequest;

    @SerializedName("orderItemId")
    private String orderItemId;
    @SerializedName("oldQuantity")
    private Integer oldQuantity;

    @SerializedName("adjustedPrice")
    private BigDecimal adjustedPrice;

    /**
     * A primitive int, so it holds 0 until setAdjustedQuantity is called, whereas oldQuantity and
     * adjustedPrice stay null until set.
     */
    @SerializedName("adjustedQuantity")
    private int adjustedQuantity;

    @SerializedName("checkoutType")
    private String checkoutType;

    /**
     * Sent under the key store as a nested object with a single storeId key; stays null when the
     * constructor got a null or empty store.
     */
    @SerializedName("store")
    private StoreForClickAndCollect storeIdForClickAndCollect;
    @SerializedName("giftMessage")
    private String giftMessage;

    @SerializedName("isVirtual")
    private Boolean isVirtualGiftCard;

    /**
     * The int quantity and boolean hasGiftBox are boxed, so newQuantity and hasGiftBox are never
     * null after construction. For example, store "42" yields a store object with storeId "42",
     * while store "" leaves it null.
     */
    public AddProductRequest(String productId, String variantGroupId, Double price,
                             String store, int quantity, boolean hasGiftBox, Product.CYODetails cyoDetails) {
        this.productId = productId;
        this.newQuantity = quantity;
        this.price = price;
        if (store != null && !store.isEmpty()) {
            storeIdForClickAndCollect = new StoreForClickAndCollect();
            storeIdForClickAndCollect.setStoreId(store);
        }
        this.variantGroupId = variantGroupId;
        this.hasGiftBox = hasGiftBox;
        this.cyoDetails = cyoDetails;
    }

    public void setCartItemlist(List<CartItemModel> cartItemList) {
        this.cartItemList = cartItemList;
    }

    /**
     * A null reference and an absent Optional are treated alike and the current value is kept, so
     * these Optional setters can set a value but never clear one.
     */
    public void setInstallationId(Optional<String> installationId) {
        if (installationId != null && installationId.isPresent()) {
            this.installationId = installationId.get();
        }
    }

    public void setCartId(Optional<String> cartId) {
        if (cartId != null && cartId.isPresent()) {
            this.cartId = cartId.get();
        }
    }

    public void setSessionId(Optional<String> sessionId) {
        if (sessionId != null && sessionId.isPresent()) {
            this.session = sessionId.get();
        }
    }

    public void setCustomerId(Optional<String> customerId) {
        if (customerId != null && customerId.isPresent()) {
            this.customerId = customerId.get();
        }
    }

    public void setPromotionCodes(List<String> promotionCodes) {
        this.promotionCodes = promotionCodes;
    }

    public void setOneTimePromotionCodes(List<String> oneTimePromotionCodes) {
        this.oneTimePromotionCodes = oneTimePromotionCodes;
    }

    public void setGiftCardList(List<GiftCard> giftCardList) {
        this.giftCardList = giftCardList;
    }

    public void setShippingAddress(Optional<CustomerAddressModel> shippingAddress) {
        if (shippingAddress != null && shippingAddress.isPresent()) {
            this.shippingAddress = shippingAddress.get();
        }
    }

    public String getCartId() {
        return this.cartId;
    }

    public String getSessionId() {
        return this.session;
    }

    public void addOrderNumber(String orderNumber) {
        this.orderNo = orderNumber;
    }

    /**
     * Writes the same session field as setSessionId, but takes a plain String and so can set it to
     * null.
     */
    public void setSession(String sesssion) {
        this.session = sesssion;
    }

    public void setOldQuantity(Integer oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    public void setAdjustedPrice(BigDecimal adjustedPrice) {
        this.adjustedPrice = adjustedPrice;
    }

    public void setAdjustedQuantity(int adjustedQuantity) {
        this.adjustedQuantity = adjustedQuantity;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    /**
     * Overwrites the price given to the constructor, since the JSON key price carries both.
     */
    public void setGiftCardPrice(Double price) {
        this.price = price;
    }

    public void setCustomFieldsForRequest(Product.CustomFieldValuePair[] customFieldsForRequest) {
        this.customFieldsForRequest = customFieldsForRequest;
    }

    public void setVirtual(Boolean virtual) {
        isVirtualGiftCard = virtual;
    }

    /**
     * Gives the store its own JSON object, so the request carries store.storeId instead of a flat
     * string.
     */
    private static class StoreForClickAndCollect {
        @SerializedName("storeId")
        private String storeId;

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
