/*
 * Describes how search result cells look, as sent in JSON: colors, text styles, banner settings,
 * visibility flags and counts. Gson fills the fields by key, and string option fields are stored
 * raw. Their getters parse them into enums on each call and fall back to a fixed default when the
 * value is null or not an exact constant name. hasLikeCount and showWishList also read the
 * app-wide MobileConfig from MobileConfigManager's singleton, so their results depend on that
 * config at call time. The setters accept any string, which is only checked when read.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

public class SearchLayoutModel {
    @SerializedName("templateId")
    private String templateId;

    @SerializedName("screenTopBarColor")
    private ColorModel screenTopBarColor;

    @SerializedName("searchIconUrl")
    private String searchIconUrl;

    @SerializedName("cellBorderColor")
    private ColorModel cellBorderColor;

    @SerializedName("cellBorderThickness")
    private String cellBorderThickness;

    @SerializedName("imageAreaBackgroundColor")
    private ColorModel imageAreaBackgroundColor;

    @SerializedName("textAreaBackgroundColor")
    private ColorModel textAreaBackgroundColor;

    @SerializedName("screenBackgroundColor")
    private ColorModel screenBackgroundColor;

    @SerializedName("cellMargins")
    private String cellMargins;

    @SerializedName("cellBorderRoundness")
    private String cellBorderRoundness;

    @SerializedName("screenPadding")
    private String screenPadding;

    @SerializedName("buttonColor")
    private ColorModel buttonColor;

    @SerializedName("titleText")
    private LayoutTextModel titleText;

    @SerializedName("listPriceText")
    private LayoutTextModel listPriceText;

    @SerializedName("salesPriceText")
    private LayoutTextModel salesPriceText;

    /**
     * The JSON key is "listPriceOnSaleText", not the field name; getListPriceOnSalesPriceText
     * exposes it.
     */
    @SerializedName("listPriceOnSaleText")
    private LayoutTextModel listPriceOnSalesPriceText;

    @SerializedName("promoText")
    private LayoutTextModel promoText;

    /**
     * Read from the key "maxLines" although it holds the promo line limit; 0 when absent.
     */
    @SerializedName("maxLines")
    private int promoMaxLines;

    @SerializedName("maxPromotions")
    private int maxPromotions;

    @SerializedName("swatchType")
    private String swatchType;

    @SerializedName("promoSeparator")
    private String promoSeparator;

    /**
     * A boxed Boolean, unlike the other flags, so it stays null when the key is absent and
     * isBannerEnabled returns that null; unboxing it as a boolean would then throw
     * NullPointerException.
     */
    @SerializedName("bannerEnabled")
    private Boolean bannerEnabled;

    @SerializedName("titleTextVisible")
    private boolean titleTextVisible;

    @SerializedName("priceTextVisible")
    private boolean priceTextVisible;

    @SerializedName("promoTextVisible")
    private boolean promoTextVisible;

    @SerializedName("titleTextLines")
    private int titleTextLines;

    @SerializedName("priceTextAlignment")
    private String priceTextAlignment;

    @SerializedName("listPriceTextPrefix")
    private String listPriceTextPrefix;

    @SerializedName("salesPriceTextPrefix")
    private String salesPriceTextPrefix;

    @SerializedName("imageFitMode")
    private String imageFitMode;

    @SerializedName("truncatePromo")
    private boolean truncatePromo;

    @SerializedName("priceRange")
    private boolean priceRange;

    @SerializedName("bannerType")
    private String bannerType;

    @SerializedName("bannerText")
    private LayoutTextModel bannerText;

    @SerializedName("bannerBackgroundColor")
    private ColorModel bannerBackgroundColor;

    /**
     * Primitive floats, so both are 0 when their keys are missing.
     */
    @SerializedName("bannerTransparency")
    private float bannerTransparency;

    @SerializedName("bannerPadding")
    private float bannerPadding;

    @SerializedName("bannerHAlign")
    private String bannerHAlign;

    @SerializedName("bannerVAlign")
    private String bannerVAlign;

    @SerializedName("bannerFieldName")
    private String bannerFieldName;

    @SerializedName("brandText")
    private LayoutTextModel brandText;

    @SerializedName("showBrand")
    private boolean showBrand;

    @SerializedName("bannerWidth")
    private String bannerWidth;

    @SerializedName("bannerSize")
    private String bannerSize;

    @SerializedName("priceDecimalMode")
    private String priceDecimalMode;

    @SerializedName("showRatings")
    private boolean showRatings;

    @SerializedName("ratingsFieldName")
    private String ratingsFieldName;

    /**
     * Filled from "showLikeCount"; hasLikeCount() adds config conditions on top of this raw flag.
     */
    @SerializedName("showLikeCount")
    private boolean hasLikeCount;

    @SerializedName("bannerImageFieldName")
    private String bannerImageFieldName;

    @SerializedName("borderAroundPrice")
    private boolean hasBorderAroundPrice;

    @SerializedName("twoLinesPrice")
    private boolean twoLinePricing;

    /**
     * Only read through showWishList, which inverts it.
     */
    @SerializedName("hideWishlist")
    private boolean hideWishList;

    @SerializedName("hasInlineProperties")
    private boolean hasInlineProperties;

    @SerializedName("hasInlineSwatches")
    private boolean hasInlineSwatches;

    @SerializedName("hasInlineShowRating")
    private boolean hasInlineShowRating;

    @SerializedName("hasInlineHideWishlist")
    private boolean hasInlineHideWishlist;

    @SerializedName("hideIconForSearchControls")
    private boolean hideIconForSearchControls;

    @SerializedName("swatchCount")
    private int swatchCount;

    @SerializedName("filterSearchConfig")
    private String filterSearchConfig;

    /**
     * Gson can build instances through this no-argument constructor, so every field starts at its
     * Java default (null, false or 0) and only keys present in the JSON overwrite it.
     */
    public SearchLayoutModel() {
    }

    public boolean isHideIconForSearchControls() {
        return hideIconForSearchControls;
    }

    /**
     * True only if the shared config has a wishlist, like counts are enabled and this layout's
     * flag is set; the config is fetched on each call, not cached.
     */
    public boolean hasLikeCount() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        return mobileConfig.hasWishlist() && mobileConfig.isLikeCountEnabled() && hasLikeCount;
    }

    /**
     * True only when like counts are off in the config, a wishlist exists and the layout does not
     * hide it. For the same config this and hasLikeCount are never both true, because one needs
     * like counts enabled and the other needs them disabled.
     */
    public boolean showWishList() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        return !mobileConfig.isLikeCountEnabled() && mobileConfig.hasWishlist() && !hideWishList;
    }

    public boolean isShowRatings() {
        return showRatings;
    }

    public String getRatingsFieldName() {
        return ratingsFieldName;
    }

    public String getBannerImageFieldName() {
        return bannerImageFieldName;
    }

    public boolean hasBorderAroundPrice() {
        return hasBorderAroundPrice;
    }

    public boolean isShowBrand() {
        return showBrand;
    }

    public LayoutTextModel getBrandText() {
        return brandText;
    }

    /**
     * Guava Optional, absent when "buttonColor" was missing, so callers check isPresent before
     * get.
     */
    public Optional<ColorModel> getSearchButtonColor() {
        return Optional.fromNullable(buttonColor);
    }

    /**
     * valueOf needs an exact, case-sensitive constant name. Null skips it, and an unknown name
     * throws IllegalArgumentException, which is caught. Both cases give NORMAL_PRICE_PROMO_NAME,
     * so bad input never escapes as an exception.
     */
    public TemplateId getTemplateId() {
        try {
            return templateId != null ? TemplateId.valueOf(templateId) : TemplateId.NORMAL_PRICE_PROMO_NAME;
        } catch (IllegalArgumentException ex) {
            return TemplateId.NORMAL_PRICE_PROMO_NAME;
        }
    }

    /**
     * Same parse-or-default pattern: a missing or unrecognised alignment yields CENTER.
     */
    public HorizontalAlignment getPriceTextAlignment() {
        try {
            return priceTextAlignment != null ? HorizontalAlignment.valueOf(priceTextAlignment) : HorizontalAlignment.CENTER;
        } catch (IllegalArgumentException ex) {
            return HorizontalAlignment.CENTER;
        }
    }

    public int getSwatchCount() {
        return swatchCount;
    }

    /**
     * Stores the raw string unchecked; getPriceTextAlignment resolves it when read.
     */
    public void setPriceTextAlignment(String priceTextAlignment) {
        this.priceTextAlignment = priceTextAlignment;
    }

    public boolean isTitleTextVisible() {
        return titleTextVisible;
    }

    public void setTitleTextVisible(boolean titleTextVisible) {
        this.titleTextVisible = titleTextVisible;
    }

    public String getFilterSearchConfig() {
        return filterSearchConfig;
    }

    public boolean isPriceTextVisible() {
        return priceTextVisible;
    }

    public void setPriceTextVisible(boolean priceTextVisible) {
        this.priceTextVisible = priceTextVisible;
    }

    public boolean isPromoTextVisible() {
        return promoTextVisible;
    }

    public void setPromoTextVisible(boolean promoTextVisible) {
        this.promoTextVisible = promoTextVisible;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public ColorModel getScreenTopBarColor() {
        return screenTopBarColor;
    }

    public void setScreenTopBarColor(ColorModel screenTopBarColor) {
        this.screenTopBarColor = screenTopBarColor;
    }

    public String getSearchIconUrl() {
        return searchIconUrl;
    }

    public void setSearchIconUrl(String searchIconUrl) {
        this.searchIconUrl = searchIconUrl;
    }

    public ColorModel getCellBorderColor() {
        return cellBorderColor;
    }

    public void setCellBorderColor(ColorModel cellBorderColor) {
        this.cellBorderColor = cellBorderColor;
    }

    /**
     * Null or an unknown name yields NONE.
     */
    public CellBorderThickness getCellBorderThickness() {
        try {
            return cellBorderThickness != null ? CellBorderThickness.valueOf(cellBorderThickness) : CellBorderThickness.NONE;
        } catch (IllegalArgumentException ex) {
            return CellBorderThickness.NONE;
        }
    }

    public void setCellBorderThickness(String cellBorderThickness) {
        this.cellBorderThickness = cellBorderThickness;
    }

    public ColorModel getImageAreaBackgroundColor() {
        return imageAreaBackgroundColor;
    }

    public void setImageAreaBackgroundColor(ColorModel imageAreaBackgroundColor) {
        this.imageAreaBackgroundColor = imageAreaBackgroundColor;
    }

    public ColorModel getTextAreaBackgroundColor() {
        return textAreaBackgroundColor;
    }

    public void setTextAreaBackgroundColor(ColorModel textAreaBackgroundColor) {
        this.textAreaBackgroundColor = textAreaBackgroundColor;
    }

    public ColorModel getScreenBackgroundColor() {
        return screenBackgroundColor;
    }

    public void setScreenBackgroundColor(ColorModel screenBackgroundColor) {
        this.screenBackgroundColor = screenBackgroundColor;
    }

    /**
     * Null or an unknown name yields DEFAULT.
     */
    public CellMargins getCellMargins() {
        try {
            return cellMargins != null ? CellMargins.valueOf(cellMargins) : CellMargins.DEFAULT;
        } catch (IllegalArgumentException ex) {
            return CellMargins.DEFAULT;
        }
    }

    public void setCellMargins(String cellMargins) {
        this.cellMargins = cellMargins;
    }

    /**
     * Null or an unknown name yields SHARP.
     */
    public CellBorderRoundness getCellBorderRoundness() {
        try {
            return cellBorderRoundness != null ? CellBorderRoundness.valueOf(cellBorderRoundness) : CellBorderRoundness.SHARP;
        } catch (IllegalArgumentException ex) {
            return CellBorderRoundness.SHARP;
        }
    }

    public void setCellBorderRoundness(String cellBorderRoundness) {
        this.cellBorderRoundness = cellBorderRoundness;
    }

    /**
     * For example, "NONE" gives NONE, but "none" fails the case-sensitive valueOf and falls back
     * to DEFAULT, as null does.
     */
    public ScreenPadding getScreenPadding() {
        try {
            return screenPadding != null ? ScreenPadding.valueOf(screenPadding) : ScreenPadding.DEFAULT;
        } catch (IllegalArgumentException ex) {
            return ScreenPadding.DEFAULT;
        }
    }

    public void setScreenPadding(String screenPadding) {
        this.screenPadding = screenPadding;
    }

    public LayoutTextModel getTitleText() {
        return titleText;
    }

    public void setTitleText(LayoutTextModel titleText) {
        this.titleText = titleText;
    }

    public LayoutTextModel getListPriceText() {
        return listPriceText;
    }

    public void setListPriceText(LayoutTextModel listPriceText) {
        this.listPriceText = listPriceText;
    }

    public LayoutTextModel getSalesPriceText() {
        return salesPriceText;
    }

    public void setSalesPriceText(LayoutTextModel salesPriceText) {
        this.salesPriceText = salesPriceText;
    }

    public LayoutTextModel getPromoText() {
        return promoText;
    }

    public void setPromoText(LayoutTextModel promoText) {
        this.promoText = promoText;
    }

    public int getTitleTextLines() {
        return titleTextLines;
    }

    public void setTitleTextLines(int titleTextLines) {
        this.titleTextLines = titleTextLines;
    }

    public String getListPriceTextPrefix() {
        return listPriceTextPrefix;
    }

    public void setListPriceTextPrefix(String listPriceTextPrefix) {
        this.listPriceTextPrefix = listPriceTextPrefix;
    }

    public String getSalesPriceTextPrefix() {
        return salesPriceTextPrefix;
    }

    public void setSalesPriceTextPrefix(String salesPriceTextPrefix) {
        this.salesPriceTextPrefix = salesPriceTextPrefix;
    }

    public LayoutTextModel getListPriceOnSalesPriceText() {
        return listPriceOnSalesPriceText;
    }

    /**
     * Null or an unknown name yields CENTER_FIT.
     */
    public ImageFitMode getImageFitMode() {
        try {
            return imageFitMode != null ? ImageFitMode.valueOf(imageFitMode) : ImageFitMode.CENTER_FIT;
        } catch (IllegalArgumentException ex) {
            return ImageFitMode.CENTER_FIT;
        }
    }

    public void setImageFitMode(String imageFitMode) {
        this.imageFitMode = imageFitMode;
    }

    /**
     * Returns an int flag rather than an enum. It is 1 only when the value equals "ALWAYS_SHOW"
     * ignoring case, so "always_show" also gives 1. Null gives 0, since equalsIgnoreCase(null) is
     * false, and so does any other text.
     */
    public int  getPriceDecimalMode() {
        try {
            return "ALWAYS_SHOW".equalsIgnoreCase(priceDecimalMode) ? 1 : 0;
        } catch (IllegalArgumentException ex) {
            return 1;
        }
    }

    /**
     * Null or an unknown name yields TEXT.
     */
    public BannerType getBannerType() {
        try {
            return bannerType != null ? BannerType.valueOf(bannerType) : BannerType.TEXT;
        } catch (IllegalArgumentException ex) {
            return BannerType.TEXT;
        }
    }
    public float getBannerPadding() { return bannerPadding; }
    public LayoutTextModel getBannerText() { return bannerText; }
    /**
     * May return null; see the field.
     */
    public Boolean isBannerEnabled() { return bannerEnabled; }
    /**
     * Falls back to a ColorModel built from (1., 0, 0, 0); while the field is null each call
     * creates a new instance, so repeated calls do not return the same object.
     */
    public ColorModel getBannerBackgroundColor() {
        return bannerBackgroundColor != null ? bannerBackgroundColor : new ColorModel(1.,0,0,0) ;
    }
    public float getBannerTransparency() { return bannerTransparency; }
    public String getBannerFieldName() { return bannerFieldName; }



    /**
     * Defaults to BOTTOM for null or unknown names; the vertical, width and size getters below
     * follow the same pattern with their own defaults.
     */
    public BannerHGravity getBannerHAlign() {
        try {
            return bannerHAlign != null ? BannerHGravity.valueOf(bannerHAlign) : BannerHGravity.BOTTOM;
        } catch (IllegalArgumentException ex) {
            return BannerHGravity.BOTTOM;
        }
    }

    public BannerVGravity  getBannerVAlign() {
        try {
            return bannerVAlign != null ? BannerVGravity.valueOf(bannerVAlign) : BannerVGravity.CENTER;
        } catch (IllegalArgumentException ex) {
            return BannerVGravity.CENTER;
        }
    }

    public BannerWidth getBannerWidth() {
        try {
            return bannerWidth != null ? BannerWidth.valueOf(bannerWidth) : BannerWidth.FULL;
        } catch (IllegalArgumentException ex) {
            return BannerWidth.FULL;
        }
    }

    public BannerSize getBannerSize() {
        try {
            return bannerSize != null ? BannerSize.valueOf(bannerSize) : BannerSize.M;
        } catch (IllegalArgumentException ex) {
            return BannerSize.M;
        }
    }

    public boolean getPriceRange() {
        return priceRange;
    }

    /**
     * Unlike the enum getters this stays a plain string: only null is replaced, by "SQUARE", and
     * other values pass through unchecked.
     */
    public String getSwatchType() {
        return swatchType != null ? swatchType : "SQUARE";
    }


    public boolean isTruncatePromo() {
        return truncatePromo;
    }

    /**
     * Both counts are 0 when their keys are absent.
     */
    public int getPromoMaxLines() { return promoMaxLines; }

    public int getMaxPromotions() { return maxPromotions; }

    public String getPromoSeparator() {
        return promoSeparator;
    }

    public boolean showTwoLinePricing() { return twoLinePricing; }

    /**
     * The four inline flags are plain booleans, false when absent, and unlike hasLikeCount and
     * showWishList they are not combined with MobileConfig.
     */
    public boolean hasInlineProperties() {
        return hasInlineProperties;
    }

    public boolean hasInlineSwatches() {
        return hasInlineSwatches;
    }

    public boolean hasInlineShowRating() {
        return hasInlineShowRating;
    }

    public boolean hasInlineHideWishlist() {
        return hasInlineHideWishlist;
    }
}
