/*
 * Models one order's full details as parsed by Gson, including totals, addresses, payment card,
 * shipments and line items. Nested Store, OrderDetailsShipment and Product types carry the
 * per-item data. Most money getters turn a missing amount into zero. The currency getter falls
 * back to the merchant currency from CalvaFenApplication. isValid only requires orderId, so every
 * other field may be absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class OrderDetailsModel extends AbstractValidatedModel {
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("displayOrderId")
    private String displayOrderId;
    @SerializedName("canReturn")
    private boolean canReturn;
    @SerializedName("orderStatus")
    private String status;
    @SerializedName("orderStatusText")
    private String orderStatusText;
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
    @SerializedName("creationDate")
    private String creationDate;
    @SerializedName("shippingMethod")
    private String shippingMethod;
    @SerializedName("returnUrl")
    private String returnUrl;
    @SerializedName("paymentCard")
    private CustomerCardModel paymentCard;
    @SerializedName("shippingAddress")
    private CustomerAddressModel shippingAddress;
    @SerializedName("billingAddress")
    private CustomerAddressModel billingAddress;
    /**
     * Unlike the other amount getters, getCashRewardTotal returns this field as parsed, so it can
     * be null.
     */
    @SerializedName("cashRewardTotal")
    private BigDecimal cashRewardTotal;
    @SerializedName("email")
    private String email;
    @SerializedName("discount")
    private BigDecimal discount;
    @SerializedName("giftWrapTotal")
    private BigDecimal giftWrapTotal;
    /**
     * The initializer gives a new instance an empty list, but a JSON null for this key still
     * replaces it with null.
     */
    @SerializedName("shipments")
    public List<OrderDetailsShipment> shipments = new ArrayList<>();

    @SerializedName("productList")
    private List<Product> productList = new ArrayList<>();

    public BigDecimal getCashRewardTotal() {
        return cashRewardTotal;
    }

    public String getDisplayOrderId() {
        return displayOrderId;
    }

    public List<OrderDetailsShipment> getShipments() {
        return shipments;
    }

    /**
     * A store reference inside a product line. Its isValid is its own method, not the
     * AbstractValidatedModel one. It requires a non-empty storeId, and setStoreId lets a caller
     * fill the ID after parsing.
     */
    public static class Store {
        @SerializedName("name")
        private String name;
        @SerializedName("storeId")
        private String storeId;

        public String getName() {
            return name;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId){
            this.storeId = storeId;
        }

        public boolean isValid() {
            return storeId != null && !storeId.isEmpty();
        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing OrderDetailsModel;
     * shippingVendor is parsed but has no getter.
     */
    public final class OrderDetailsShipment {
        @SerializedName("trackingLink")
        private String trackingLink;
        @SerializedName("trackingNumber")
        private String trackingNumber;
        @SerializedName("shippingVendor")
        private String shippingVendor;

        public String getTrackingLink() {
            return trackingLink;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }
    }

    public static class Product {
        @SerializedName("name")
        private String name;
        /**
         * Both "productId" and "ProductID" keys are read into this field.
         */
        @SerializedName(value = "productId", alternate = "ProductID")
        private String id;
        @SerializedName("quantity")
        private Integer quantity;
        @SerializedName("price")
        private BigDecimal price;
        @SerializedName("orderStatus")
        private String orderStatus;
        @SerializedName("orderStatusText")
        private String orderStatusText;
        @SerializedName("store")
        private Store store;
        @SerializedName("imageURL")
        private String imageUrl;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        /**
         * A product without a store yields a null name rather than throwing.
         */
        public String getStoreName() {
            return store == null ? null : store.getName();
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    @Override
    public boolean isValid() {
        return notNull(orderId);
    }

    public String getId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }

    /**
     * The amount getters return BigDecimal.ZERO for a missing value, so a missing taxSubTotal, for
     * example, adds 0 when totals are summed.
     */
    public BigDecimal getProductSubTotal() {
        return productSubTotal == null ? BigDecimal.ZERO : productSubTotal;
    }

    /**
     * Returns are offered only when the canReturn flag is true and returnUrl is non-empty;
     * canReturn true with an empty returnUrl gives false.
     */
    public boolean isCanReturn() {
        return !TextUtils.isEmpty(returnUrl) && canReturn;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public BigDecimal getShippingSubTotal() {
        return shippingSubTotal == null ? BigDecimal.ZERO : shippingSubTotal;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount == null ? BigDecimal.ZERO : totalAmount;
    }

    public BigDecimal getTaxSubTotal() {
        return taxSubTotal == null ? BigDecimal.ZERO : taxSubTotal;
    }

    public BigDecimal getDiscount() {
        return discount == null ? BigDecimal.ZERO : discount;
    }

    public BigDecimal getGiftWrapTotal() {
        return giftWrapTotal == null ? BigDecimal.ZERO : giftWrapTotal;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public CustomerCardModel getPaymentCard() {
        return paymentCard;
    }

    public CustomerAddressModel getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public CustomerAddressModel getBillingAddress() {
        return billingAddress;
    }

    public List<Product> getProductList() {
        return productList;
    }

    /**
     * A null code uses the merchant currency. A code that Currency.getInstance rejects with
     * IllegalArgumentException, such as "US$", also falls back to the merchant currency. If the
     * merchant code itself is rejected, the exception from the catch block propagates.
     */
    public Currency getCurrencyCode() {
        try {
            return Currency.getInstance(currencyCode == null ? CalvaFenApplication.getMerchantCurrency() : currencyCode);
        } catch (IllegalArgumentException iae) {
            return Currency.getInstance(CalvaFenApplication.getMerchantCurrency());
        }
    }

}
