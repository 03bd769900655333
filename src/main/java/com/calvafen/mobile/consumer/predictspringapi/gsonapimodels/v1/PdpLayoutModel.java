/*
 * Holds the product detail page layout settings that Gson reads from a JSON layout payload, and
 * turns the raw values into what the page uses. Plain getters return fields as read. Other methods
 * add fallbacks: enum-typed settings are stored as strings and parsed on each call, with a fixed
 * constant returned for null or unknown names, and some null strings or lists come back empty. The
 * wishlist, like-count, collection and store-inventory checks also read the shared mobile
 * configuration from MobileConfigManager on every call rather than caching it. While no
 * configuration is loaded, those checks return false or rely on the layout flag alone.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.products.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all layout properties to display the PDP page
 */

public class PdpLayoutModel {
    /**
     * Raw template name, mapped to PdpTemplateId only when getTemplateId is called.
     */
    @SerializedName("templateId")
    private String templateId;

    @SerializedName("titleText")
    private LayoutTextModel titleText;

    @SerializedName("descriptionText")
    private LayoutTextModel descriptionText;

    @SerializedName("salesPriceText")
    private LayoutTextModel salesPriceText;

    @SerializedName("listPriceText")
    private LayoutTextModel listPriceText;

    @SerializedName("listPriceOnSaleText")
    private LayoutTextModel listPriceOnSaleText;

    @SerializedName("listPriceOnSaleTextPrefix")
    private String listPriceOnSaleTextPrefix;

    @SerializedName("salesPriceTextPrefix")
    private String salesPriceTextPrefix;

    @SerializedName("imageBackgroundColor")
    private ColorModel imageBackgroundColor;

    @SerializedName("addToCartButtonText")
    private String addToCartButtonText;

    @SerializedName("addToWishListText")
    private String addToWishListText;

    @SerializedName("removeFromWishListText")
    private String removeFromWishListText;

    /**
     * Stored inverted: hasVariantWishlist returns its negation, so an absent key reads as false
     * here and means the variant wishlist is on.
     */
    @SerializedName("noVariantWishlist")
    private boolean noVariantWishlist;

    @SerializedName("hideStoreInventoryButton")
    private boolean hideStoreInventoryButton;

    /**
     * Null when the key is absent; getSwatchTypes substitutes an empty list.
     */
    @SerializedName("swatchTypes")
    private List<PDPSwatchTypeModel> swatchTypes;

    @SerializedName("storeInventoryText")
    private String storeInventoryText;

    @SerializedName("showPriceRangeWhenNoVariant")
    private boolean showPriceRangeWhenNoVariant;

    @SerializedName("hideDescription")
    private boolean hideDescription;

    @SerializedName("hidePromotionTitle")
    private boolean hidePromotionTitle;

    @SerializedName("hideProductID")
    private boolean hideProductID;

    // Hides the add to cart button
    @SerializedName("hideAddToCartButton")
    private boolean hideAddToCartButton;

    // Hides the cart in the navigation bar
    @SerializedName("hideCartInNavigationBar")
    private boolean hideCartInNavigationBar;

    @SerializedName("hideWishlistButton")
    private boolean hideWishlistButton;

    @SerializedName("hideStoreInventoryText")
    private boolean hideStoreInventoryText;

    @SerializedName("hideSocialSharingButton")
    private boolean hideSocialSharingButton;

    @SerializedName("pdpItemIdProperty")
    private String pdpItemIdProperty;

    @SerializedName("pdpItemIdLabel")
    private String pdpItemIdLabel;

    @SerializedName("showBrand")
    private boolean showBrand;

    @SerializedName("showQuantity")
    private boolean showQuantity;

    @SerializedName("sizeGuideFieldName")
    private String sizeGuideFieldName;

    @SerializedName("bannerFieldName")
    private String bannerFieldName;

    @SerializedName("hideProductRecommendations")
    private boolean hideProductRecommendations;

    /**
     * The banner type, alignments, width and size are kept as strings and parsed by their getters
     * on each call, so an unknown value in the payload falls back to a default instead of failing
     * deserialization.
     */
    @SerializedName("bannerType")
    private String bannerType;

    // Banner Text
    @SerializedName("bannerText")
    private LayoutTextModel bannerText;

    @SerializedName("bannerVAlign")
    private String bannerVAlign;

    @SerializedName("bannerHAlign")
    private String bannerHAlign;

    @SerializedName("bannerWidth")
    private String bannerWidth;

    @SerializedName("bannerSize")
    private String bannerSize;

    @SerializedName("bannerTransparency")
    private float bannerTransparency;

    @SerializedName("bannerPadding")
    private float bannerPadding;


    @SerializedName("bannerImageFieldName")
    private String bannerImageFieldName;

    @SerializedName("bannerBackgroundColor")
    private ColorModel bannerBackgroundColor;

    /**
     * Boxed, so isBannerEnabled returns null when the key is absent; callers must tell null apart
     * from false before unboxing.
     */
    @SerializedName("bannerEnabled")
    private Boolean bannerEnabled;

    @SerializedName("addToCollection")
    private boolean addToCollection;

    /**
     * Read from the JSON key showLikeCount; hasLikeCount honours it only when the mobile
     * configuration also enables the wishlist and like counts.
     */
    @SerializedName("showLikeCount")
    private boolean hasLikeCount;

    @SerializedName("quantityText")
    private String quantityText;

    @SerializedName("recommendedItemsText")
    private String recommendedItemsText;

    @SerializedName("sizeGuideText")
    private String sizeGuideText;

    @SerializedName("pickupStoreText")
    private String pickUpStoreText;

    @SerializedName("pickInStore")
    private boolean pickInStore;

    /**
     * Read from the JSON key vField; getVideoProperty returns an empty string instead of null.
     */
    @SerializedName("vField")
    private String videoProperty;

    @SerializedName("showVideo")
    private boolean showVideo;

    @SerializedName("showNotifyMe")
    private boolean showNotifyMe;

    @SerializedName("grayOutUnavailableSwatches")
    private boolean grayOutUnavailableSwatches;

    /**
     * Stays 3 when the key is absent, because Gson builds this class through its implicit
     * no-argument constructor, so the initializer runs before the JSON values are applied.
     */
    @SerializedName("numberOfReviews")
    private int numberOfReviews = 3;

    @SerializedName("truncatePromo")
    private boolean truncatePromo;

    @SerializedName("promoSeparator")
    private String promoSeparator;

    @SerializedName("maxPromotions")
    private int maxPromotions;

    /**
     * Read from the JSON key maxLines and exposed as getPromoMaxLines.
     */
    @SerializedName("maxLines")
    private int promoMaxLines;

    @SerializedName("showSizeGuide")
    private boolean showSizeGuide;

    @SerializedName("showBarcodeInPDP")
    private boolean showBarcodeInPDP;

    @SerializedName("barcodeGenerationField")
    private String barcodeGenerationField;

    @SerializedName("barcodeType")
    private String barcodeType;

    @SerializedName("barcodeTitle")
    private String barcodeTitle;

    @SerializedName("borderAroundPrice")
    private boolean hasBorderAroundPrice;

    // Default minimum review text length; overridden per merchant in getMinReviewTextCount()
    private int minReviewTextCount = 50;

    /**
     * Fixed at 4, with no merchant override, unlike the review text minimum.
     */
    private int minReviewNickNameCount = 4;

    @SerializedName("applePayButtonText")
    private String applePayButtonText;

    /**
     * Read from enablePreorderButton; this only turns the button on, while canPreorder decides for
     * each product.
     */
    @SerializedName("enablePreorderButton")
    private boolean isPreorderButtonEnabled;

    @SerializedName("preorderButtonText")
    private String preorderButtonText;

    /**
     * Name of a product JSON field, paired with the value it must equal, ignoring case, for
     * canPreorder to return true.
     */
    @SerializedName("preorderButtonField")
    private String preorderButtonField;

    @SerializedName("preorderButtonFieldValue")
    private String preorderButtonFieldValue;

    public boolean isShowNotifyMe() {
        return showNotifyMe;
    }

    public boolean isGrayOutUnavailableSwatches() {
        return grayOutUnavailableSwatches;
    }

    public int getNumberOfReviews() {
        return numberOfReviews;
    }


    /**
     * Negates the stored flag, e.g. a payload without noVariantWishlist leaves it false, so this
     * returns true.
     */
    public boolean hasVariantWishlist() {
        return !noVariantWishlist;
    }

    /**
     * Requires a loaded configuration with the wishlist on, like counts enabled in that
     * configuration, and the layout flag. Because it needs isLikeCountEnabled while
     * showWishlistButton needs the opposite, at most one of the two is true.
     */
    public boolean hasLikeCount() {
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();

        return (mc != null && mc.hasWishlist() && mc.isLikeCountEnabled() && hasLikeCount);
    }

    /**
     * True only when the configuration has the wishlist on and like counts off and the layout does
     * not hide the button, so the wishlist button and the like count never show together.
     */
    public boolean showWishlistButton() {
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();

        return (mc != null && mc.hasWishlist() && !mc.isLikeCountEnabled() && !hideWishlistButton);
    }

    /**
     * Needs both a loaded configuration with collections enabled and the layout's addToCollection
     * flag; with no configuration it is false.
     */
    public boolean showAddToCollection() {
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();

        return (mc != null && mc.isCollectionsEnabled() && addToCollection);
    }

    public String getBannerImageFieldName() {
        return bannerImageFieldName;
    }

    /**
     * Returns false if either preorder setting, the product or its JSON is null. Otherwise it
     * reads the configured field from the product JSON with optString and compares it to the
     * expected value ignoring case, e.g. a field value "Preorder" matches an expected "PREORDER".
     */
    public boolean canPreorder(Product product){
        boolean result = false;

        if(this.preorderButtonField != null && this.preorderButtonFieldValue != null && product != null && product.getJson() != null) {
            if(this.preorderButtonFieldValue.equalsIgnoreCase(product.getJson().optString(this.preorderButtonField))){
                result = true;
            }
        }
        return result;
    }

    public boolean isPreorderButtonEnabled(){
        return this.isPreorderButtonEnabled;
    }

    public String getPreorderButtonText() {
        return this.preorderButtonText;
    }

    public boolean hasBorderAroundPrice() {
        return this.hasBorderAroundPrice;
    }

    /**
     * Picks the minimum by the prefix of the application's merchant id: one prefix gives 35,
     * another gives 30, and any other id keeps the field's value, 50 by default. The chosen value
     * is written back into the field, so later calls return it as well. merchantId must be
     * non-null for startsWith.
     */
    public int getMinReviewTextCount() {
        if (CalvaFenApplication.getInstance().merchantId.startsWith("PACSUN")) {
            minReviewTextCount = 35;
        }
        else if (CalvaFenApplication.getInstance().merchantId.startsWith("NYCO")) {
            minReviewTextCount = 30;
        }

        return minReviewTextCount;
    }

    public int getMinReviewNickNameCount() {
        return minReviewNickNameCount;
    }

    /**
     * When the list is absent this returns a new empty list on each call, so anything added to
     * that result is not kept in the model.
     */
    public List<PDPSwatchTypeModel> getSwatchTypes() {
        if (swatchTypes == null) {
            return new ArrayList<>();
        }

        return swatchTypes;
    }

    public String getStoreInventoryText() {
        return storeInventoryText;
    }

    public boolean isShowPriceRangeWhenNoVariant() {
        return this.showPriceRangeWhenNoVariant;
    }

    public String getListPriceOnSaleTextPrefix() {
        return listPriceOnSaleTextPrefix;
    }

    public boolean isHideDescription() {
        return hideDescription;
    }

    public boolean isHideProductID() {
        return hideProductID;
    }

    public LayoutTextModel getTitleText() {
        return titleText;
    }

    /**
     * Hidden when a loaded configuration turns off the find-in-store button, or when the layout
     * flag is set; with no configuration loaded, only the layout flag counts.
     */
    public boolean isHideStoreInventoryButton() {
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();

        return (mc != null && !mc.shouldShowFindInStoreButton()) || this.hideStoreInventoryButton;
    }

    public String getRemoveFromWishListText() {
        return removeFromWishListText;
    }

    public String getPdpItemIdProperty() {
        return pdpItemIdProperty;
    }

    public boolean isHidePromotionTitle() {
        return hidePromotionTitle;
    }

    public String getPdpItemIdLabel() {
        return pdpItemIdLabel;
    }

    public boolean isHideAddToCartButton() {
        return hideAddToCartButton;
    }

    public boolean isHideCartInNavigationBar() {
        return hideCartInNavigationBar;
    }

    public LayoutTextModel getListPriceText() {
        return listPriceText;
    }

    public LayoutTextModel getDescriptionText() {
        return descriptionText;
    }

    public ColorModel getImageBackgroundColor() {
        return imageBackgroundColor;
    }

    public String getAddToWishListText() {
        return addToWishListText;
    }

    public LayoutTextModel getSalesPriceText() {
        return salesPriceText;
    }

    /**
     * Enum.valueOf needs an exact, case-sensitive name, so null, a misspelling or a differently
     * cased name such as "Classic" all give classic.
     */
    public PdpTemplateId getTemplateId() {
        if (templateId == null) {
            return PdpTemplateId.classic;
        }

        try {
            return PdpTemplateId.valueOf(templateId);
        } catch (IllegalArgumentException ex) {
            return PdpTemplateId.classic;
        }
    }

    public String getAddToCartButtonText() {
        return addToCartButtonText;
    }

    /**
     * A configuration that turns off store inventory hides the text outright; when it is on, the
     * layout flag decides. With no configuration loaded this returns false, so the layout flag is
     * then ignored.
     */
    public boolean isHideStoreInventoryText() {
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();

        if (mc != null && !mc.shouldShowStoreInventory()) {
            return true;
        }

        return (mc != null && mc.shouldShowStoreInventory() && hideStoreInventoryText);
    }

    public boolean hasClickAndCollect() {
        return pickInStore;
    }

    /**
     * Never returns null; a missing pickupStoreText gives an empty string.
     */
    public String getPickUpInStoreButtonText() {
        return pickUpStoreText == null ? "" : pickUpStoreText;
    }

    public String getSalesPriceTextPrefix() {
        return salesPriceTextPrefix;
    }

    public boolean isHideSocialSharingButton() {
        return hideSocialSharingButton;
    }

    public LayoutTextModel getListPriceOnSaleText() {
        return listPriceOnSaleText;
    }

    public boolean isShowSizeGuide() {
        return showSizeGuide;
    }

    public boolean isShowBrand() {
        return showBrand;
    }

    public boolean isShowQuantity() {
        return showQuantity;
    }

    public String getSizeGuideFieldName() {
        return sizeGuideFieldName;
    }

    public boolean hideProductRecommendations() {
        return hideProductRecommendations;
    }

    /**
     * Parses like getTemplateId, with TEXT as the fallback; names must match BannerType constants
     * exactly.
     */
    public BannerType getBannerType() {
        if (bannerType == null) {
            return BannerType.TEXT;
        }

        try {
            return BannerType.valueOf(bannerType);
        } catch (IllegalArgumentException ex) {
            return BannerType.TEXT;
        }
    }

    public LayoutTextModel getBannerText() {
        return bannerText;
    }

    public Boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public ColorModel getBannerBackgroundColor() {
        // Without a color in the payload, builds a new ColorModel from fixed components on every
        // call, so callers never get null but don't share one instance either.
        return bannerBackgroundColor != null ? bannerBackgroundColor : new ColorModel(1.0, 0, 0, 0);
    }

    public float getBannerTransparency() {
        return bannerTransparency;
    }

    public String getBannerFieldName() {
        return bannerFieldName;
    }

    public String getQuantityText() {
        return quantityText;
    }

    public String getRecommendedItemsText() {
        return recommendedItemsText;
    }

    public String getSizeGuideText() {
        return sizeGuideText;
    }


    /**
     * Falls back to BOTTOM for a null or unrecognized name.
     */
    public BannerHGravity getBannerHAlign() {
        if (bannerHAlign == null) {
            return BannerHGravity.BOTTOM;
        }

        try {
            return BannerHGravity.valueOf(bannerHAlign);
        } catch (IllegalArgumentException ex) {
            return BannerHGravity.BOTTOM;
        }
    }

    /**
     * Falls back to CENTER for a null or unrecognized name.
     */
    public BannerVGravity getBannerVAlign() {
        if (bannerVAlign == null) {
            return BannerVGravity.CENTER;
        }

        try {
            return BannerVGravity.valueOf(bannerVAlign);
        } catch (IllegalArgumentException ex) {
            return BannerVGravity.CENTER;
        }
    }

    /**
     * Both the null case and a name that is not a BannerWidth constant give FULL.
     */
    public BannerWidth getBannerWidth() {
        if (bannerWidth != null) {
            try {
                return BannerWidth.valueOf(bannerWidth);
            } catch (IllegalArgumentException ex) {
                return BannerWidth.FULL;
            }
        } else {
            return BannerWidth.FULL;
        }
    }

    /**
     * Both the null case and a name that is not a BannerSize constant give M.
     */
    public BannerSize getBannerSize() {
        if (bannerSize != null) {
            try {
                return BannerSize.valueOf(bannerSize);
            } catch (IllegalArgumentException ex) {
                return BannerSize.M;
            }
        } else {
            return BannerSize.M;
        }
    }

    public float getBannerPadding() {
        return bannerPadding;
    }

    /**
     * Never returns null; a missing vField value gives an empty string.
     */
    public String getVideoProperty() {
        return videoProperty == null ? "" : videoProperty;
    }

    public boolean showVideo() {
        return showVideo;
    }

    public boolean isTruncatePromo() {
        return  truncatePromo;
    }

    public int getPromoMaxLines() {
        return   promoMaxLines;
    }

    public int getMaxPromotions() {
        return  maxPromotions;
    }

    public String getPromoSeparator() {
        return promoSeparator;
    }

    public boolean isShowBarcodeInPDP() {
        return showBarcodeInPDP;
    }

    public String getBarcodeGenerationField() {
        return barcodeGenerationField;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public String getBarcodeTitle() {
        return barcodeTitle;
    }
}
