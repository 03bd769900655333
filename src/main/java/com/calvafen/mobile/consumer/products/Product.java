/*
 * Models one catalog product, cart line or order item, fed either by Gson into the annotated
 * fields or by installing a raw org.json object in the transient json field. Most getters look in
 * the JSON object first, cache what they find in a field and fall back to the field or a default;
 * a few prefer the field instead. setJsonReference and setJsonCopy install the JSON and then sync
 * price, variant group id and product id from it. When an order item is passed as well, gift card
 * attributes are applied, which overwrites prices in both fields and JSON. The cart and price
 * methods derive unit and line amounts from the adjusted price and quantity and format them
 * through MoneyHelper, with the currency and decimal setting taken from the application.
 */
package com.calvafen.mobile.consumer.products;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AttachmentItem;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AdditionalCharges;
import com.calvafen.mobile.consumer.util.MoneyHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two spellings of the product id and of the variant group id are kept as separate fields because
 * the feeds use both keys; the setters and setNecessaryProperties write the same value into both.
 */
public class Product {

    /**
     * getProductID checks the JSON key ProductID first, then productId, then productID, and
     * returns an empty string when none is set.
     */
    @SerializedName("ProductID")
    protected String productID;
    @SerializedName("productId")
    protected String productId;
    /**
     * The alternate name lets Gson fill the same field from either capitalisation of the key.
     */
    @SerializedName(value = "Title", alternate = "title")
    protected String title;
    @SerializedName("ItemType")
    private String itemType;
    @SerializedName("SavedProductId")
    private String savedProductId;
    @SerializedName("orderItemId")
    private String orderItemId;
    @SerializedName("orderStatus")
    private String orderStatus;
    /**
     * getMaxAllowedCount repeats this two-key lookup against the JSON object when Gson left the
     * field null.
     */
    @SerializedName(value = "maxAllowedCount", alternate = "MaxQuantity")
    private Integer maxAllowedCount;
    @SerializedName("payWithInstallment")
    private Boolean payWithInstallment;
    @SerializedName("LikeCount")
    private Integer likeCount;
    @SerializedName("MerchantCategory")
    private List<String> merchantCategory;
    @SerializedName("onlineInventory")
    private Integer onlineInventory;
    @SerializedName("storeInventory")
    private Integer storeInventory;
    @SerializedName("price")
    private Double price;
    @SerializedName("ListPrice")
    private BigDecimal listPrice;
    @SerializedName("SalesPrice")
    private BigDecimal salesPrice;
    @SerializedName("VariantMinPrice")
    private Double minVariantPrice;
    @SerializedName("VariantMaxPrice")
    private Double maxVariantPrice;
    @SerializedName("adjustedPrice")
    private BigDecimal adjustedPrice;
    /**
     * A primitive, so it is 0 when unset; the cart price methods treat any value below 2 as a
     * single unit.
     */
    @SerializedName("adjustedQuantity")
    private int adjustedQuantity;
    /**
     * With no annotation, Gson uses the field name itself as the key.
     */
    private List<AdditionalCharges> additionalCharges;
    @SerializedName("totalAdjustedPrice")
    private BigDecimal totalAdjustedPrice;
    @SerializedName("installmentEligibility")
    private Boolean installmentEligibility;
    /**
     * Set only through setOldQuantity; no JSON key maps to it.
     */
    protected int oldQuantity;
    @SerializedName(value = "ImageURL", alternate = "imageURL")
    private String imageURL;
    /**
     * A different key from ImageURL above; setProductBundleImageUrl writes the bundle image into
     * both fields so getImageUrl returns it as well.
     */
    @SerializedName("ImageUrl")
    private String productBundleImageUrl;
    @SerializedName("VariantGroupID")
    protected String variantGroupID;
    @SerializedName("variantGroupId")
    protected String variantGroupId;
    @SerializedName("NumVariantGroups")
    private Integer numVariantGroups;
    @SerializedName("BundleId")
    private String productBundleId;
    @SerializedName("PromotionTitle")
    private String promotionTitle;
    @SerializedName("AdditionalImageURL")
    private List<String> additionalImageUrls;
    @SerializedName("ProductURL")
    private String productURL;
    @SerializedName("Description")
    private String description;
    @SerializedName("quantity")
    protected int quantity;
    @SerializedName("store")
    private Store store;
    @SerializedName("Size")
    private String size;
    /**
     * Transient, so Gson neither reads nor writes it; the same holds for colorList and json.
     */
    public transient String sizeList;
    /**
     * Used only when the product has no store id of its own; see getStoreIdForAnalytics.
     */
    private String storeIdForAnalytics;
    @SerializedName("Brand")
    private String brand;

    /**
     * Field first, then the JSON Size key, then an empty string, so callers never get null.
     */
    public String getSize() {
        if(size != null) {
            return size;
        }
        return json != null ? json.optString("Size", "") : "";
    }
    @SerializedName("Color")
    private String color;
    public transient String colorList;

    public String getColor() {
         if (color != null) {
             return color;
         }
         return json != null ? json.optString("Color", "") : "";
    }

    /**
     * The JSON object takes priority over both fields, so after setProductID the old JSON value
     * still wins whenever the JSON has a ProductID key.
     */
    public String getProductID() {
        if (json != null && json.has("ProductID")) {
            return json.optString("ProductID", "");
        } else if (productId != null) {
            return productId;
        } else if (productID != null) {
            return productID;
        }
        return "";
    }

    /**
     * Not annotated and not transient, so Gson still writes it out under its field name.
     */
    private boolean pbBuyItem = false;

    public boolean isPbBuyItem() {
        return pbBuyItem;
    }

    public void setPbBuyItem(boolean pbBuyItem) {
        this.pbBuyItem = pbBuyItem;
    }

    public String getStoreIdForAnalytics() {
        // getStoreId may parse the store from the JSON on the first call; the analytics id is
        // returned only when that id is null or empty.
        return (getStoreId() != null && !getStoreId().isEmpty()) ? getStoreId() : storeIdForAnalytics;
    }

    public void setStoreIdForAnalytics(String s) {
        this.storeIdForAnalytics = s;
    }

    @SerializedName("Gender")
    private String gender;

    /**
     * A Gender key in the JSON overwrites the field on every call; when the key is missing, the
     * JSONException is swallowed and the last value held is returned.
     */
    public String getGender() {
        if (json != null) {
            //TODO: optString
            try {
                gender = json.getString("Gender");
            } catch (JSONException ignored) {
            }
        }
        return gender;
    }

    @SerializedName("IsOnRaffle")
    private Boolean isOnRaffle;

    @SerializedName("IsOnSale")
    private Boolean isOnSale;
    @SerializedName("Pattern")
    private String giftCardAttributePattern;
    @SerializedName(value = "isVirtual", alternate = "IsVirtual")
    protected Boolean isVirtualGiftCard;
    @SerializedName("AllowCustomAmount")
    private Boolean allowCustomAmount;
    private JsonArray customFieldsForReading;
    @SerializedName("customFields")
    private CustomFieldValuePair[] customFieldsForRequest;
    @SerializedName(value = "productCustomAttributes", alternate = "ProductCustomAttributes")
    private JsonObject productCustomAttributes;
    private Double giftCardPrice;
    @SerializedName("sku")
    private String sku;
    @SerializedName("name")
    private String name; // Used for order/orderItem purchase history
    @SerializedName("deliveryItemId")
    private String deliveryItemId;
    @SerializedName("deliveryItemSource")
    private String deliveryItemSource;

    private transient JSONObject json;

    public Product() {

    }

    public Product(JSONObject json) {
        Preconditions.checkNotNull(json, "Product JSON cannot be null");
        setJsonReference(json, json);
    }

    public void setPayWithInstallment(Boolean payWithInstallment) {
        this.payWithInstallment = payWithInstallment;
    }

    public void setSavedProductId(String savedProductId) {
        this.savedProductId = savedProductId;
    }

    public String getSavedProductId(){ return savedProductId;}

    /**
     * Tries IsOnRaffle, then isOnRaffle, caching the result in the field. The second key is tried
     * only while the field is still null, and a null field reads as false.
     */
    public boolean isRaffle() {
        if (json != null) {
            try {
                this.isOnRaffle = json.getBoolean("IsOnRaffle");
            } catch (JSONException ignored) {
            }
            if (this.isOnRaffle == null) {
                try {
                    this.isOnRaffle = json.getBoolean("isOnRaffle");
                } catch (JSONException ignored) {
                }
            }
        }
        return isOnRaffle != null && isOnRaffle;
    }

    /**
     * Same two-key pattern as isRaffle, but returns the Boolean as is, so callers must handle null
     * when neither key nor setter supplied a value.
     */
    public Boolean shouldPayWithInstallment() {
        if (json != null) {
            try {
                this.payWithInstallment = json.getBoolean("PayWithInstallment");
            } catch (JSONException ignored) {
            }
            if (this.payWithInstallment == null) {
                try {
                    this.payWithInstallment = json.getBoolean("payWithInstallment");
                } catch (JSONException ignored) {
                }
            }
        }
        return payWithInstallment;
    }

    /**
     * Lower-camel key first here, the capitalised one second; the result may be null.
     */
    public Boolean hasInstallmentEligibility() {
        if (json != null) {
            try {
                this.installmentEligibility = json.getBoolean("installmentEligibility");
            } catch (JSONException ignored) {
            }
            if (this.installmentEligibility == null) {
                try {
                    this.installmentEligibility = json.getBoolean("InstallmentEligibility");
                } catch (JSONException ignored) {
                }
            }
        }
        return installmentEligibility;
    }

    /**
     * Capitalised key first, then lower-camel; the second lookup runs only while the field is
     * still null.
     */
    public Integer getOnlineInventory() {
        if (json != null) {
            try {
                this.onlineInventory = json.getInt("OnlineInventory");
            } catch (JSONException ignored) {
            }
            if (this.onlineInventory == null) {
                try {
                    this.onlineInventory = json.getInt("onlineInventory");
                } catch (JSONException ignored) {
                }
            }
        }
        return onlineInventory;
    }

    public Integer getStoreInventory() {

        if (json != null) {
            try {
                this.storeInventory = json.getInt("StoreInventory");
            } catch (JSONException ignored) {
            }
            if (this.storeInventory == null) {
                try {
                    this.storeInventory = json.getInt("storeInventory");
                } catch (JSONException ignored) {
                }
            }
        }
        return storeInventory;
    }

    @SerializedName("SubVariantGroupID")
    private String subVariantGroupId;

    /**
     * Uses TextUtils.isEmpty, so an empty string under SubVariantGroupID also sends it to the
     * lower-case key.
     */
    public String getSubVariantGroupId() {
        if (json != null) {
            try {
                this.subVariantGroupId = json.getString("SubVariantGroupID");
            } catch (JSONException ignored) {
            }
            if (TextUtils.isEmpty(this.subVariantGroupId)) {
                try {
                    this.subVariantGroupId = json.getString("subVariantGroupID");
                } catch (JSONException ignored) {
                }
            }
        }
        return subVariantGroupId;
    }

    @SerializedName("ReviewAction")
    private String reviewAction;

    /**
     * With JSON present, its ReviewAction replaces the field each time; a missing key keeps the
     * old field value.
     */
    public String getReviewAction() {
        if (json != null) {
            try {
                this.reviewAction = json.getString("ReviewAction");
            } catch (JSONException ignored) {
            }
        }
        return reviewAction;
    }

    @SerializedName("ReviewFormType")
    private String reviewFormType;

    /**
     * Same refresh-from-JSON rule as getReviewAction.
     */
    public String getReviewFormType() {
        if (json != null) {
            try {
                this.reviewFormType = json.getString("ReviewFormType");
            } catch (JSONException ignored) {
            }
        }
        return reviewFormType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * The value is also written into the JSON, because getLikeCount prefers the JSON. Without a
     * JSON object the put throws, the exception is swallowed, and only the field changes.
     */
    public void setLikeCount(Integer likeCount){
        this.likeCount = likeCount;
        if(likeCount != null){
            try {
                json.put("LikeCount",likeCount);
            } catch (Exception ignored) {}
        }
    }

    /**
     * A LikeCount from the JSON wins and is copied into the field; otherwise the field, possibly
     * null, is returned.
     */
    public Integer getLikeCount(){

        Integer like = null;

        if(json != null){
            try {
                like = json.getInt("LikeCount");
            } catch (JSONException ignored) {}
        }

        if(like != null) {
            likeCount = like;

        }

        return likeCount;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Goes through getStore, so it may trigger the lazy parse of the store JSON.
     */
    public String getStoreName() {
        return getStore() == null ? null : getStore().getName();
    }

    public String getStoreId() {
        return getStore() == null ? null : getStore().getStoreId();
    }

    public boolean isStoreValid() {
        return getStore() != null && getStore().isValid();
    }

    /**
     * Gson-mapped store reference holding only a name and an id.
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

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        /**
         * A store counts as valid only when its id is non-null and non-empty; the name is not
         * checked.
         */
        public boolean isValid() {
            return storeId != null && !storeId.isEmpty();
        }
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    @SerializedName("ProductCondition")
    private String productCondition;

    public String getProductCondition() {
        return productCondition;
    }

    @SerializedName("MPN")
    private String mpn;

    public String getMpn() {
        return mpn;
    }

    @SerializedName("GTIN")
    private String gtin;

    public String getGtin() {
        // Cached on first call; once set to an empty string from a JSON without GTIN, later JSON
        // changes are not seen.
        if (gtin == null) {
            gtin = json != null ? json.optString("GTIN", "") : "";
        }
        return gtin;
    }

    public List<String> getMerchantCategory(){
        return merchantCategory;
    }

    @SerializedName(value = "hasGiftBox", alternate = "HasGiftBox")
    private boolean hasGiftBox;
    public void setHasGiftBox(boolean hasGiftBox) {
        this.hasGiftBox = hasGiftBox;
    }
    public boolean hasGiftBox() {
        return hasGiftBox;
    }

    @SerializedName("orderStatusText")
    private String orderStatusText;
    public String getOrderStatusText() {
        return orderStatusText;
    }

    private boolean isSelectedForCollections;
    public void setSelectedForCollections(boolean isSelectedForCollections) {
        this.isSelectedForCollections = isSelectedForCollections;
    }
    public boolean isSelectedForCollections() {
        return isSelectedForCollections;
    }

    /**
     * Gson builds Product through its no-argument constructor, so this default of true survives
     * when allowUpdate is absent from the input.
     */
    @SerializedName("allowUpdate")
    private Boolean canEdit = true;

    public Boolean canEdit() {
        return canEdit;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Field first, then JSON maxAllowedCount, then MaxQuantity; whichever is found is cached in
     * the field.
     */
    public Integer getMaxAllowedCount() {
        if (maxAllowedCount != null) {
            return maxAllowedCount;
        }
        if (json != null) {
            try {
                this.maxAllowedCount = json.getInt("maxAllowedCount");
            } catch (JSONException ignored) {
            }
            if (maxAllowedCount == null) {
                try {
                    this.maxAllowedCount = json.getInt("MaxQuantity");
                } catch (JSONException ignored) {
                }
            }
        }
        return maxAllowedCount;
    }

    /**
     * Copies the attachment's values into the fields, then serialises this object with Gson and
     * installs the result as the JSON. The JSON-first getters then see the same values, so the
     * fields must be set before the toJson call.
     */
    public void setFromAttachmentItem(AttachmentItem attachmentItem) {
        setTitle(attachmentItem.getTitle());
        setImageURL(attachmentItem.getImage());
        setDescription(attachmentItem.getDescription());
        setPrice(attachmentItem.getPrice());
        // All three price fields get the same amount, so the cart, sale and list prices agree.
        this.adjustedPrice = this.listPrice = this.salesPrice = new BigDecimal(attachmentItem.getPrice());
        setVariantGroupID(attachmentItem.getSku());
        setSelectedPLPProductVariantColor(attachmentItem.getColor());
        this.color = attachmentItem.getColor();
        // json is transient, so the serialised text does not contain the previous JSON object. A
        // null order item skips the gift card step, and setNecessaryProperties then reads price
        // back from the new SalesPrice key.
        this.setJsonCopy(new Gson().toJson(this), null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductID(String productId) {
        this.productID = productId;
        this.productId = productId;
    }

    public void setMinVariantPrice(Double minVariantPrice) {
        this.minVariantPrice = minVariantPrice;
    }

    public void setMaxVariantPrice(Double maxVariantPrice) {
        this.maxVariantPrice = maxVariantPrice;
    }


    /**
     * Builds a bundle summary from a conversation message: the bundle id is cleared, the item
     * count becomes the variant group count, and lowest and highest price become the variant
     * range. The object is then serialised into its own JSON as setFromAttachmentItem does.
     */
    public void setProductBundleFromAttachmentMessage(MessageResponse message) {
        setTitle(message.getAttachmentCaption());
        setProductBundleId(null);
        setNumVariantGroups(message.getAttachmentItemsList().size());
        setProductBundleImageUrl(message.getImageUrl());
        minVariantPrice = message.getLowestPrice();
        maxVariantPrice = message.getHighestPrice();
        try {
            setJsonReference(new JSONObject(new Gson().toJson(this)), null);
        } catch (JSONException ignored) {
        }
    }

    @SerializedName("cyoDetails")
    private CYODetails cyoDetails;

    /**
     * Replaces any earlier details with a fresh one holding only the id, so the payload is null
     * afterwards.
     */
    public void setCYODetails(String id){
        cyoDetails = new CYODetails();
        cyoDetails.id = id;
    }

    public CYODetails getCyoDetails() {
        return cyoDetails;
    }

    /**
     * Inner, not static, so each instance belongs to a Product. Equality and hash use only the id,
     * so two details with different payloads compare equal.
     */
    public class CYODetails {
        @SerializedName("id")
        private String id;
        @SerializedName("payload")
        private String cyoPayload;

        public String getCyoPayload() {
            return cyoPayload;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CYODetails that = (CYODetails) o;
            return Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }

        @Override
        public String toString() {
            return "CYODetails{" +
                    "id='" + id + '\'' +
                    ", cyoPayload=" + cyoPayload +
                    '}';
        }

        /**
         * All values, the prices included, are kept as strings and are not parsed here.
         */
        public class CYOPayload {
            @SerializedName("Color")
            private String color;
            @SerializedName("Size")
            private String size;
            @SerializedName("ImageURL")
            private String imageUrl;
            @SerializedName("ListPrice")
            private String listPrice;
            @SerializedName("SalesPrice")
            private String salesPrice;
            @SerializedName("Title")
            private String title;

            public String getColor() {
                return color;
            }

            public String getSize() {
                return size;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getListPrice() {
                return listPrice;
            }

            public String getSalesPrice() {
                return salesPrice;
            }

            public String getTitle() {
                return title;
            }

            @Override
            public String toString() {
                return "CYOPayload{" +
                        "color='" + color + '\'' +
                        ", size='" + size + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", listPrice='" + listPrice + '\'' +
                        ", salesPrice='" + salesPrice + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }
        }
    }

    /**
     * The mobile config supplies the name of the product attribute that holds the CYO link.
     * Returns null without JSON, config or attribute name, and optString gives an empty string
     * when the product lacks that attribute.
     */
    public String getCYOProductUrl() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        if (json != null && mobileConfig != null && !TextUtils.isEmpty(mobileConfig.getCYOUrl())) {
            return json.optString(mobileConfig.getCYOUrl());
        }
        return null;
    }

    /**
     * True only when the configured attribute exists on this product with non-empty text.
     */
    public boolean isCYOProduct() {
        return !TextUtils.isEmpty(getCYOProductUrl());
    }

    public void setProductBundleId(String productBundleId) {
        this.productBundleId = productBundleId;
    }

    /**
     * Writing imageURL too makes getImageUrl and getProductBundleImage return the bundle image
     * without a JSON lookup.
     */
    private void setProductBundleImageUrl(String productBundleImageUrl) {
        this.productBundleImageUrl = productBundleImageUrl;
        this.imageURL = productBundleImageUrl;
    }

    private void setNumVariantGroups(Integer numVariantGroups) {
        this.numVariantGroups = numVariantGroups;
    }

    public Boolean isVirtualGiftCard() {
        return isVirtualGiftCard;
    }

    /**
     * The price formatting methods switch to the gift card path whenever this object is present,
     * even if it is empty.
     */
    public boolean hasProductCustomAttributes() {
        return productCustomAttributes != null;
    }

    /**
     * An empty array counts the same as no custom fields.
     */
    public boolean hasCustomFields() {
        return customFieldsForRequest != null && customFieldsForRequest.length != 0;
    }

    /**
     * Reads gift card attributes from an order item. Each key has its own try block, so a missing
     * or mistyped key leaves that field unchanged and the others are still read. A null argument
     * changes nothing.
     */
    public void setEGiftCustomAttributesFields(JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        try {
            this.isVirtualGiftCard = jsonObject.getBoolean("IsVirtual");
        } catch (JSONException ignored) {
        }
        if (this.isVirtualGiftCard == null) {
            try {
                this.isVirtualGiftCard = jsonObject.getBoolean("isVirtual");
            } catch (JSONException ignored) {
            }
        }
        try {
            this.giftCardAttributePattern = jsonObject.getString("Pattern");
        } catch (JSONException ignored) {
        }
        try {
            this.allowCustomAmount = jsonObject.getBoolean("AllowCustomAmount");
        } catch (JSONException ignored) {
        }
        try {
            // The CustomFields value is read as text and then parsed by Gson into a JsonArray; any
            // failure leaves the previous array in place.
            this.customFieldsForReading = new Gson().fromJson(jsonObject.getString(CUSTOM_FIELDS_FOR_READING_KEY), JsonArray.class);
        } catch (Exception ignored) {
        }

        try {
            this.productCustomAttributes = new Gson().fromJson(jsonObject.getString(PRODUCT_CUSTOM_FIELDS_KEY), JsonObject.class);
        } catch (Exception ignored) {
        }
        // The capitalised key is tried only when the lower-camel key produced nothing.
        if (this.productCustomAttributes == null) {
            try {
                this.productCustomAttributes = new Gson().fromJson(jsonObject.getString(PRODUCT_CUSTOM_FIELDS_KEY_2), JsonObject.class);
            } catch (Exception ignored) {
            }
        }
        // One try covers the whole price step. If the item has no numeric price, none of gift card
        // price, sale and list price, order item id or JSON update is applied.
        try {
            //set price
            this.setGiftCardPrice(jsonObject.getDouble("price"));
            // Overwrite sales and list price with the order item's price.
            this.salesPrice = this.listPrice = new BigDecimal(jsonObject.getDouble("price"));

            //set order id
            String JSONOrderId = jsonObject.optString("orderItemId");
            if (!TextUtils.isEmpty(JSONOrderId)) {
                orderItemId = JSONOrderId;
            }
            // Writing the price into the JSON keeps getSalesPriceDouble and getPriceDouble, which
            // read the JSON first, in line with the fields just set.
            getJson().put("SalesPrice", getGiftCardPrice());
            getJson().put("ListPrice", getGiftCardPrice());
        } catch (Exception ignored) {
        }
    }

    public String getGiftCardAttributePattern() {
        return giftCardAttributePattern;
    }

    /**
     * Returns an empty array rather than null when no custom fields were read.
     */
    public JsonArray getCustomFieldsForReading() {
        return this.customFieldsForReading != null ? this.customFieldsForReading : new JsonArray();
    }

    public void setVirtual(Boolean isVirtualGiftCard) {
        this.isVirtualGiftCard = isVirtualGiftCard;
    }

    /**
     * Each non-optional entry in the reading list, an object with a field name and an optional
     * flag, must have a request pair with the same name, compared without case. For example,
     * fields To and Note, with Note optional, and a single pair named to give true. An empty list
     * also gives true.
     */
    public boolean areCustomFieldsFilled() {
        if (getCustomFieldsForReading() == null && getCustomFieldsForReading().size() == 0) {
            return true;
        }
        for (JsonElement k : getCustomFieldsForReading()) {
            String name = k.getAsJsonObject().get("field").getAsString();
            JsonElement je = k.getAsJsonObject().get("optional");
            boolean isOptional = (je == null ? false : je.getAsBoolean());
            boolean found = false;
            if (isOptional) {
                continue;
            }
            // A required field with no request pairs at all fails at once.
            if (getCustomFieldsForRequest() == null) {
                return false;
            }

            for (CustomFieldValuePair cf : getCustomFieldsForRequest()) {
                if (cf.getName().equalsIgnoreCase(name)) {
                    found = true;
                }
            }

            if (!found) {
                return false;
            }
        }
        return true;
    }

    public CustomFieldValuePair[] getCustomFieldsForRequest() {
        return customFieldsForRequest;
    }

    public void setCustomFieldsForRequest(CustomFieldValuePair[] customFieldsForRequest) {
        this.customFieldsForRequest = customFieldsForRequest;
    }

    public Double getGiftCardPrice() {
        return giftCardPrice;
    }

    /**
     * The result is a line amount: a gift card price of 25.0 with quantity 2 formats 50.0. A null
     * price formats as zero.
     */
    public String getGiftCardPriceFormat() {
        if (this.getGiftCardPrice() == null) {
            return this.getFormatted(0.0, CalvaFenApplication.getInstance().getShowDecimal());
        } else {
            return this.getFormatted(this.getGiftCardPrice() * this.quantity, CalvaFenApplication.getInstance().getShowDecimal());
        }
    }

    /**
     * A non-null gift card price also becomes the plain price, which getPriceDouble uses when
     * there is no JSON.
     */
    public void setGiftCardPrice(Double price) {
        this.giftCardPrice = price;
        if (price != null) {
            this.price = price;
        }
    }

    public void setOldQuantity(int quantity) {
        this.oldQuantity = quantity;
    }

    public int getOldQuantity() {
        return oldQuantity;
    }

    public void setAdjustedPrice(BigDecimal adjustedPrice) {
        this.adjustedPrice = adjustedPrice;
    }

    public void setAdjustedQuantity(int adjustedQuantity) {
        this.adjustedQuantity = adjustedQuantity;
    }

    public void setAdditionalCharges(List<AdditionalCharges> additionalCharges) {
        this.additionalCharges = additionalCharges;
    }

    public void setTotalAdjustedPrice(BigDecimal totalAdjustedPrice) {
        this.totalAdjustedPrice = totalAdjustedPrice;
    }

    public List<AdditionalCharges> getAdditionalCharges() {
        return this.additionalCharges;
    }

    public void setOrderItemId(String orderItemID) {
        this.orderItemId = orderItemID;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    /**
     * Holds the caller's object itself, not a copy, so the puts and removes done here, such as in
     * setLikeCount, setEGiftCustomAttributesFields and nullOutSalesPriceIfNecessary, show up in
     * that object. The order item is applied after syncing, so its prices win.
     */
    public void setJsonReference(JSONObject product, JSONObject orderItem) {
        this.json = product;
        setNecessaryProperties();
        if (orderItem != null) {
            setEGiftCustomAttributesFields(orderItem);
        }
    }

    /**
     * Parses the text into a new JSONObject owned by this product. Empty text returns early, and a
     * parse failure is swallowed, leaving the old JSON and fields untouched in both cases.
     */
    public void setJsonCopy(String customAttributes, JSONObject orderItem) {
        if (TextUtils.isEmpty(customAttributes)) {
            return;
        }
        try {
            this.json = new JSONObject(customAttributes);
            setNecessaryProperties();
            if (orderItem != null) {
                setEGiftCustomAttributesFields(orderItem);
            }
        } catch (JSONException ignored) {
        }

    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Must run after json is assigned, since every getter it calls reads the new JSON. price
     * becomes the sale price, or the list price when SalesPrice is absent.
     */
    private void setNecessaryProperties() {
        price = getSalesPriceDouble();
        // variantGroupID is assigned first, so the second call returns the same value from that
        // field.
        variantGroupID = getVariantGroupId();
        variantGroupId = getVariantGroupId();
        productID = getProductID();
        productId = getProductID();
    }

    /**
     * Removes SalesPrice from the JSON when it is zero, so that the list price
     * is used instead.
     */
    public void nullOutSalesPriceIfNecessary() {
        // optDouble falls back to 0 for a non-numeric value, so such a value is also removed, and
        // compareTo treats 0.00 as equal to zero whatever the scale.
        if (json != null && json.has("SalesPrice")) {
            if (BigDecimal.ZERO.compareTo(new BigDecimal(json.optDouble("SalesPrice", 0))) == 0) {
                json.remove("SalesPrice");
            }
        }
    }


    /**
     * A non-empty field answers at once; otherwise the JSON BundleId, then bundleId, is cached
     * into the field.
     */
    public boolean isProductBundle() {
        if (!TextUtils.isEmpty(productBundleId)) {
            return true;
        }

        if (json != null) {
            // The nested optString means bundleId is used only when BundleId is missing.
            productBundleId = json.optString("BundleId", json.optString("bundleId", ""));
        }

        return productBundleId != null && !productBundleId.isEmpty();
    }

    public String getProductBundleId() {
        if (productBundleId == null || productBundleId.isEmpty()) {
            productBundleId = json != null ? json.optString("BundleId", json.optString("bundleId", "")) : "";
        }
        return productBundleId;
    }


    /**
     * Reads only the JSON; the numVariantGroups field set from a message is not consulted.
     */
    public int getNumberOfProductsInPB() {
        return json != null ? json.optInt("NumVariantGroups", 0) : 0;
    }

    /**
     * The imageURL field comes first, then the JSON keys ImageUrl and imageUrl; the result is
     * never null.
     */
    public String getProductBundleImage() {
        String productBundleImage = imageURL;
        if (productBundleImage == null) {
            productBundleImage = json != null ? json.optString("ImageUrl", json.optString("imageUrl", "")) : "";
        }
        return productBundleImage;
    }

    public void setVariantGroupID(String variantGroupID) {
        this.variantGroupID = variantGroupID;
        this.variantGroupId = variantGroupID;
    }

    /**
     * getProductID never returns null, so in practice this rejects only an empty id.
     */
    public boolean isValid() {
        return getProductID() != null && !getProductID().isEmpty();
    }

    /**
     * Returns the Gson-mapped order item name, unlike getName, which returns the title.
     */
    public String getOrderItemProductName() {
        return name;
    }

    /**
     * A non-empty title field wins; otherwise the JSON Title, or an empty string.
     */
    public String getName() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return (json != null) ? json.optString("Title", "") : "";
    }

    public String getPromotionTitle() {
        if (promotionTitle != null) {
            return promotionTitle;
        }

        return (json != null) ? json.optString("PromotionTitle", "") : "";
    }

    /**
     * Splits on a literal pipe, so A|B gives two entries and an empty title gives one empty entry.
     */
    public List<String> getPromotions() {
        return new ArrayList<>(Arrays.asList(getPromotionTitle().split("\\|")));
    }

    public List<String> getCurrentPromotions() {
        // An absent Optional gives an empty list rather than the single empty entry that
        // getPromotions would return.
        Optional<String> promos = getCurrentPromotionText();
        if (promos.isPresent()) {
            return new ArrayList<>(Arrays.asList(promos.get().split("\\|")));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Missing keys and a missing JSON both give 0, which getCurrentPromotionText treats as no
     * window.
     */
    public long getPromotionStart() {
        return (json != null) ? json.optLong("PromotionStart", 0) : 0;
    }

    public long getPromotionEnd() {
        return (json != null) ? json.optLong("PromotionEnd", 0) : 0;
    }

    /*
        Returns a title if current time is within start/end time OR if no start/end time exist
     */
    public Optional<String> getCurrentPromotionText() {
        // Compares epoch milliseconds with strict bounds, so the exact start or end instant falls
        // outside. When both bounds are missing they are both 0 and equal, so the title is
        // returned even if it is empty.
        long current = new Date().getTime();
        if(current > getPromotionStart() && current < getPromotionEnd() && !getPromotionTitle().isEmpty()) {
            return Optional.of(getPromotionTitle());
        } else if (getPromotionStart() == getPromotionEnd()) {
            return Optional.of(getPromotionTitle());
        }
        return Optional.absent();
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageUrl() {
        if (this.imageURL != null) {
            return this.imageURL;
        }
        return json != null ? json.optString("ImageURL", "") : "";
    }

    /**
     * Index 0 is the main image, index k maps to additional image k minus 1, and an index past the
     * additional count falls back to the main image. With two additional images, index 2 reads
     * element 1 and index 3 returns the main image.
     */
    public String getImageUrl(int index) {
        // Impose consaints on the index
        if (index == 0) {
            return getImageUrl();
        } else if (getAdditionalImages().size() < index) {
            return getImageUrl();
        }

        // We need to handle that AdditionalImages are one indexed,
        // but the array is zero indexed
        return getAdditionalImages().get(index - 1);
    }

    /**
     * Key names used when reading gift card attributes from order items, plus the variant item
     * type value.
     */
    public static final String ITEM_TYPE_VARIANT = "VARIANT";
    private static final String CUSTOM_FIELDS_FOR_READING_KEY = "CustomFields";
    private static final String ALLOW_CUSTOM_AMOUNT_KEY = "AllowCustomAmount";
    private static final String PATTERN_KEY = "Pattern";
    private static final String IS_VIRTUAL_KEY = "isVirtual";
    private static final String CUSTOM_FIELDS_FOR_REQUEST_KEY = "customFields";
    private static final String IS_VIRTUAL_SEARCH_KEY = "IsVirtual";
    private static final String PRODUCT_CUSTOM_FIELDS_KEY = "productCustomAttributes";
    private static final String PRODUCT_CUSTOM_FIELDS_KEY_2 = "ProductCustomAttributes";

    /**
     * A non-null field list is returned directly, so callers share it. From the JSON, only entries
     * that pass the URL or web pattern check are kept, in a new list on each call.
     */
    public List<String> getAdditionalImages() {
        if (this.additionalImageUrls != null) {
            return this.additionalImageUrls;
        }

        JSONArray array = json != null ? json.optJSONArray("AdditionalImageURL") : null;
        if (array == null) {
            return Lists.newArrayList();
        } else {
            List<String> addImages = Lists.newLinkedList();
            for (int idx = 0; idx < array.length(); ++idx) {
                String image = array.optString(idx);
                boolean isValidUrl = URLUtil.isValidUrl(image) || Patterns.WEB_URL.matcher(image).matches();
                if (image != null && isValidUrl) {
                    addImages.add(array.optString(idx));
                }
            }
            return addImages;
        }
    }

    /**
     * The main image comes first when present; additional images follow in order with duplicates
     * dropped.
     */
    public List<String> getUniqueImages() {
        List<String> allImages = new ArrayList<>();
        if (!TextUtils.isEmpty(getImageUrl())) {
            allImages.add(getImageUrl());
        }
        for (String image : getAdditionalImages()) {
            if (!allImages.contains(image)) {
                allImages.add(image);
            }
        }
        return allImages;
    }

    /**
     * Unlike getAdditionalImages, entries are copied without URL checks; no JSON or no array gives
     * an empty list.
     */
    public List<String> getVariantSwatches() {
        List<String> addImages = Lists.newLinkedList();
        if (json != null) {
            JSONArray array = json.optJSONArray("VariantSwatchURLs");
            if (array == null) {
                return Lists.newArrayList();
            } else {
                for (int idx = 0; idx < array.length(); ++idx) {
                    addImages.add(array.optString(idx));
                }
            }
        }

        return addImages;
    }

    public List<String> getVariantImages() {
        List<String> addImages = Lists.newLinkedList();
        if (json != null) {
            JSONArray array = json.optJSONArray("VariantImageURLs");
            if (array == null) {
                return Lists.newArrayList();
            } else {
                for (int idx = 0; idx < array.length(); ++idx) {
                    addImages.add(array.optString(idx));
                }
            }
        }

        return addImages;
    }

    /**
     * Must only be called once a JSON object is installed, because json is read directly here.
     */
    public List<String> getEnhancedPLPVariantProductIDs() {
        JSONArray array = json.optJSONArray("VariantProductIDs");
        if (array == null) {
            return Lists.newArrayList();
        } else {
            List<String> addIDs = Lists.newLinkedList();
            for (int idx = 0; idx < array.length(); ++idx) {
                addIDs.add(array.optString(idx));
            }
            return addIDs;
        }
    }

    /**
     * UI selection state; it has no annotation, so Gson still writes it under its field name.
     */
    protected String selectedPLPProductVariantID = "";

    public void setSelectedPLPProductVariantID(String selectedPLPProductVariantID) {
        this.selectedPLPProductVariantID = selectedPLPProductVariantID;
    }


    public String getSelectedPLPProductVariantID() {
        return this.selectedPLPProductVariantID;
    }

    private String selectedPLPProductVariantColor = "";

    public void setSelectedPLPProductVariantColor(String color) {
        this.selectedPLPProductVariantColor = color;
    }


    public String getSelectedPLPProductVariantColor() {
        return this.selectedPLPProductVariantColor;
    }


    /**
     * Has the same need for an installed JSON object as getEnhancedPLPVariantProductIDs.
     */
    public List<String> getEnhancedPLPVariantColors() {
        JSONArray array = json.optJSONArray("VariantColors");
        if (array == null) {
            return Lists.newArrayList();
        } else {
            List<String> addColors = Lists.newLinkedList();
            for (int idx = 0; idx < array.length(); ++idx) {
                addColors.add(array.optString(idx));
            }
            return addColors;
        }
    }

    /**
     * Uses the field only when non-empty, then the JSON ProductURL, then an empty string.
     */
    public String getProductUrl() {
        if (!TextUtils.isEmpty(productURL)) {
            return productURL;
        }
        return (json != null) ? json.optString("ProductURL", "") : "";
    }

    /**
     * An empty description field still wins here because only null is checked, unlike
     * getProductUrl.
     */
    public String getDescription() {
        if (description != null) {
            return description;
        }
        return (json != null) ? json.optString("Description", "") : "";
    }

    /**
     * Lazily parses the JSON store value with Gson and caches it; a missing key leaves store null,
     * and the parse is attempted again on the next call.
     */
    public Store getStore() {
        if (store != null) {
            return store;
        }
        try {
            if (json != null) {
                store = new Gson().fromJson(json.getString("store"), Store.class);
            }
        } catch (JSONException e) {
        }
        return store;
    }

    /**
     * Checks the VariantGroupID field first. With JSON present, variantGroupId is then overwritten
     * by the JSON variantGroupId, which is null when that key is missing, before falling back to
     * the JSON VariantGroupID and finally an empty string.
     */
    public String getVariantGroupId() {
        if (variantGroupID != null) {
            return variantGroupID;
        }
        if (json != null) {
            variantGroupId = json.optString("variantGroupId", null);
        }
        if (variantGroupId != null) {
            return variantGroupId;
        }
        return (json != null) ? json.optString("VariantGroupID", "") : "";
    }

    /**
     * The caller supplies the attribute key; a missing key or JSON gives an empty string.
     */
    public String getSizeGuideUrl(String guideKey) {
        return (json != null) ? json.optString(guideKey, "") : "";
    }

    public String getVideoUrl(String videoKey) {
        return (json != null) ? json.optString(videoKey, "") : "";
    }

    /**
     * Do not use this method directly in new code. Use
     * CalvaFenApplication.getInstance().getPrimaryCategory(product) instead
     */
    public Optional<String> getPrimaryCategory() {
        // Both early cases return a present Optional holding an empty string, not absent; the
        // attribute name comes from the application setting.
        if (json == null || CalvaFenApplication.getInstance().primaryCategoryProperty.isEmpty()) {
            return Optional.<String>fromNullable("");
        }
        return Optional.<String>fromNullable(json.optString(CalvaFenApplication.getInstance().primaryCategoryProperty, ""));
    }

    public Optional<String> getCategory() {
        // Falls back to GoogleCategory only when MerchantCategory is missing; absent when there is
        // no JSON or neither key exists.
        return json == null ? Optional.<String>absent() : Optional.fromNullable(json.optString("MerchantCategory", json.optString("GoogleCategory", null)));
    }

    /**
     * Reads MerchantCategory only in array form; entries that cannot be read as strings are
     * skipped.
     */
    public List<String> getCategories() {
        List<String> categories = new ArrayList<>();
        if (json != null && json.optJSONArray("MerchantCategory") != null) {
            JSONArray mArray = json.optJSONArray("MerchantCategory");
            for (int i = 0; i < mArray.length(); i++) {
                try {
                    categories.add(mArray.getString(i));
                } catch (Exception ignore) {
                }
            }
        }
        return categories;
    }

    /**
     * Once JSON is installed, the Gson-mapped brand field is ignored even when the JSON has no
     * Brand.
     */
    public Optional<String> getBrand() {
        if (json == null) {
            return Optional.<String>fromNullable(brand);
        }
        return Optional.<String>fromNullable(json.optString("Brand", null));
    }

    public String getAttrValue(String key) {
        if (json != null) {
            return json.optString(key, "");
        }
        return "";
    }

    public String getDeeplink() {
        return CalvaFenSettings.getScheme() + "://product/" + getProductID();
    }

    /*
     * ShoppingCart functions
     */

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of the double, so amounts like 0.1 carry
     * long expansions.
     */
    public BigDecimal getCartPriceBigDecimal() {
        return new BigDecimal(getCartPriceDouble());
    }

    /**
     * An adjusted price is a line total when adjustedQuantity is 2 or more and is divided down to
     * a unit price: 30 over 3 gives 10.0. For 0 or 1 it is used as is; with no adjusted price, the
     * sales price is used.
     */
    public double getCartPriceDouble() {
        if (this.adjustedPrice != null) {
            if (this.adjustedQuantity < 2) {
                return adjustedPrice.doubleValue();
            } else {
                return adjustedPrice.doubleValue() / adjustedQuantity;
            }

        }
        return this.getSalesPriceDouble();
    }


    /**
     * totalAdjustedPrice takes priority over adjustedPrice, and the result is still per unit;
     * getTotalPriceText multiplies it by quantity, so a total of 30 with adjusted and cart
     * quantity 3 shows 30.
     */
    public double getCartPriceTotalDouble() {
        BigDecimal total = this.totalAdjustedPrice != null ? this.totalAdjustedPrice : this.adjustedPrice;
        if (total != null) {
            if (this.adjustedQuantity < 2) {
                return total.doubleValue();
            } else {
                return total.doubleValue() / adjustedQuantity;
            }

        }
        return this.getSalesPriceDouble();
    }

    /**
     * With JSON, only SalesPrice, then ListPrice, then 0 count, and the fields are ignored.
     * Without JSON, the fields are tried as sale, list, plain price, then zero.
     */
    public double getSalesPriceDouble() {
        if (json == null) {
            // Defer to whatever has been set if it exists
            if (null!=salesPrice) {
                return salesPrice.doubleValue();
            }
            if (null!=listPrice) {
                return listPrice.doubleValue();
            }
            return (price != null) ? price : 0.0;
        }
        return json.optDouble("SalesPrice", json.optDouble("ListPrice", 0));
    }

    public Boolean isOnSale() {
        return isOnSale;
    }

    /**
     * Without JSON, the plain price is preferred over listPrice; with JSON, only ListPrice is
     * read, defaulting to 0.
     */
    public double getPriceDouble() {
        if (json == null) {
            if (null!=price) {
                return price.doubleValue();
            }
            if (null!=listPrice) {
                return listPrice.doubleValue();
            }
            return 0.0;
        }
        return json.optDouble("ListPrice", 0);
    }

    /**
     * A zero cart price never counts as a discount, and two prices that format to the same text
     * count as no discount either.
     */
    public boolean hasDiscount() {
        return BigDecimal.ZERO.compareTo(new BigDecimal(getCartPriceDouble())) != 0 &&
                !getFormattedCartPrice().equals(getFormattedPrice());
    }

    public BigDecimal getPriceBigDecimal() {
        return new BigDecimal(getPriceDouble());
    }

    /**
     * Double.toString gives the raw form, for example 10.0, with no currency formatting.
     */
    public String getPrice() {
        return Double.toString(getPriceDouble());
    }

    /**
     * Gift card products show the gift card line amount instead of the unit cart price.
     */
    public String getFormattedCartPrice() {
        if (this.hasProductCustomAttributes()) {
            return this.getGiftCardPriceFormat();
        }

        return this.getFormatted(getCartPriceDouble(), CalvaFenApplication.getInstance().getShowDecimal());

    }

    /**
     * Like getFormattedCartPrice, the gift card amount replaces the list price for gift card
     * products.
     */
    public String getFormattedPrice() {
        if (hasProductCustomAttributes()) {
            return getGiftCardPriceFormat();
        }
        return this.getFormatted(getPriceDouble(), CalvaFenApplication.getInstance().getShowDecimal());
    }

    public String getFormattedSalesPrice() {
        if (hasProductCustomAttributes()) {
            return this.getGiftCardPriceFormat();
        }
        return this.getFormatted(getSalesPriceDouble(), CalvaFenApplication.getInstance().getShowDecimal());
    }

    /**
     * The per-unit total from getCartPriceTotalDouble times the cart quantity, formatted in the
     * product's currency.
     */
    public String getTotalPriceText() {
        if (this.hasProductCustomAttributes()) {
            return this.getGiftCardPriceFormat();
        }
        return MoneyHelper.bigDecimalToMoneyString(new BigDecimal(getCartPriceTotalDouble() * this.quantity), CalvaFenApplication.getInstance().getCurrency(this.json), CalvaFenApplication.getInstance().getShowDecimal());
    }


    /**
     * Uses the currency resolved from this product's JSON and the application-wide decimal
     * setting.
     */
    public String getFormatted(Double value) {

        return MoneyHelper.bigDecimalToMoneyString(new BigDecimal(value), CalvaFenApplication.getInstance().getCurrency(this.json), CalvaFenApplication.getInstance().getShowDecimal());

    }

    /**
     * The caller chooses the decimal setting; the currency still comes from the product JSON.
     */
    public String getFormatted(Double value, int showDecimal) {
        return MoneyHelper.bigDecimalToMoneyString(new BigDecimal(value), CalvaFenApplication.getInstance().getCurrency(this.json), showDecimal);
    }

    public String getFormatted(BigDecimal value) {
        return MoneyHelper.bigDecimalToMoneyString(value, CalvaFenApplication.getInstance().getCurrency(this.json), CalvaFenApplication.getInstance().getShowDecimal());
    }

    /**
     * A set field wins, then the JSON VariantMinPrice, then 0.0.
     */
    public double getMinVariantPrice() {
        return  minVariantPrice == null
                ? (json != null ? json.optDouble("VariantMinPrice", 0.0) : 0.0)
                : minVariantPrice.doubleValue();
    }

    /**
     * Same field, then JSON, then zero order as getMinVariantPrice.
     */
    public double getMaxVariantPrice() {
        return maxVariantPrice == null
                ? (json != null ? json.optDouble("VariantMaxPrice", 0.0) : 0.0)
                : maxVariantPrice.doubleValue();
    }

    /**
     * Resolved by the application from this product's JSON, which may be null.
     */
    public Currency getCurrency() {
        return CalvaFenApplication.getInstance().getCurrency(this.json);
    }

    /**
     * A gift card field value sent with a request under customFields; areCustomFieldsFilled
     * matches its name against the required fields without case.
     */
    public static class CustomFieldValuePair {
        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public CustomFieldValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
