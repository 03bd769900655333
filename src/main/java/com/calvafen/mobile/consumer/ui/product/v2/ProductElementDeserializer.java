/*
 * Turns JSON strings that describe product-page elements into pre-filled builders for their config
 * classes. Each deserialize method parses its string with the one shared Gson into a private RAW
 * holder class whose @SerializedName fields mirror the JSON keys. It then copies the holder's
 * fields into the matching builder's with-methods and returns that builder rather than a built
 * config. Keys absent from the JSON leave object fields null and boolean, int and float fields at
 * false or 0. Several holders read a key into a field of another name, so the annotation value,
 * not the field name, ties a field to its key.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PDPSwatchTypeModel;

import java.util.List;

public class ProductElementDeserializer {
    /**
     * A default-configured Gson reused by every method below; it keeps no state between fromJson
     * calls, so one instance serves all element types.
     */
    private final Gson gson;

    public ProductElementDeserializer() {
        this.gson = new Gson();
    }

    /**
     * config must hold a JSON object. Gson returns null for null or empty input, and the raw field
     * reads below need a non-null result, while malformed JSON makes fromJson throw
     * JsonSyntaxException; the same holds for every deserialize method here.
     */
    public ProductTextConfig.Builder deserializeProductTextField(String config) {
        RAWTextConfig raw = gson.fromJson(config, RAWTextConfig.class);
        // The JSON key "cellSettings" reaches the builder as the layout text model; see
        // RAWTextConfig.
        return new ProductTextConfig.Builder()
                .withProductField(raw.productField)
                .withPrefixText(raw.prefixText)
                .withSuffixText(raw.suffixText)
                .withLayoutTextModel(raw.layoutTextModel);
    }

    /**
     * Only productField is read; Gson skips any other keys in the object without error.
     */
    public ProductImageConfig.Builder deserializeProductImageField(String config) {
        RAWImageConfig raw = gson.fromJson(config, RAWImageConfig.class);
        return new ProductImageConfig.Builder().withProductField(raw.productField);
    }

    /**
     * The Gson default leaves bannerEnabled false and bannerPadding and bannerTransparency at 0
     * when their keys are absent, so a missing key can't be told apart from an explicit false or
     * zero.
     */
    public ProductCarouselConfig.Builder deserializeProductCarouselField(String config) {
        RAWCarouselConfig raw = gson.fromJson(config, RAWCarouselConfig.class);
        // Every holder field is passed through unvalidated: alignment, size and width stay the raw
        // strings from the JSON, and a missing color key leaves its ColorModel null.
        return new ProductCarouselConfig.Builder()
                .withPrimaryImage(raw.primaryImage)
                .withAlternateImages(raw.alternateImages)
                .withBannerType(raw.bannerType)
                .withBannerEnabled(raw.bannerEnabled)
                .withBannerBackgroundColor(raw.bannerBackgroundColor)
                .withBannerFieldName(raw.bannerFieldName)
                .withBannerHAlign(raw.bannerHAlign)
                .withBannerImageFieldName(raw.bannerImageFieldName)
                .withBannerPadding(raw.bannerPadding)
                .withBannerSize(raw.bannerSize)
                .withBannerText(raw.bannerText)
                .withBannerTransparency(raw.bannerTransparency)
                .withBannerVAlign(raw.bannerVAlign)
                .withBannerWidth(raw.bannerWidth)
                .withImageBackgroundColor(raw.imageBackgroundColor);
    }

    public ProductPriceConfig.Builder deserializeProductPriceField(String config) {
        RAWPriceConfig raw = gson.fromJson(config, RAWPriceConfig.class);
        // salesPriceTextPrefix feeds withSaleTextPrefix; isTwoLines and showPriceRange come out
        // false when their keys are absent.
        return new ProductPriceConfig.Builder().withListPriceOnSaleTextPrefix(raw.listPriceOnSaleTextPrefix)
                .withSaleTextPrefix(raw.salesPriceTextPrefix)
                .withIsTwoLines(raw.isTwoLines)
                .withListPriceTextModel(raw.listPriceText)
                .withListPriceOnSaleTextModel(raw.listPriceOnSaleText)
                .withSalesPriceTextModel(raw.salesPriceText)
                .withShowPriceRange(raw.showPriceRange)
                .withHorizontalAlignment(raw.horizontalAlignment);
    }

    public ProductRatingsConfig.Builder deserializeProductRatingsField(String config) {
        RAWRatingsConfig raw = gson.fromJson(config, RAWRatingsConfig.class);
        // fontOptions and cellSettings are both parsed as LayoutTextModel from their own keys, and
        // numRatingsInlined is false when absent.
        return new ProductRatingsConfig.Builder()
                .withNumRatingsInlined(raw.numRatingsInlined)
                .withFontOptions(raw.fontOptions)
                .withCellSettingsOptions(raw.cellSettings);
    }

    public ProductPromotionConfig.Builder deserializeProductPromotionField(String config) {
        RAWPromotionConfig raw = gson.fromJson(config, RAWPromotionConfig.class);
        // The "fontOptions" key arrives as the promo text layout model, and maxLines and
        // maxPromotions read 0 when missing, so {"maxLines":2} gives maxLines 2 and maxPromotions
        // 0.
        return new ProductPromotionConfig.Builder()
                .withProductField(raw.productField)
                .withTruncatePromo(raw.truncatePromo)
                .withMaxLines(raw.maxLines)
                .withMaxPromotions(raw.maxPromotions)
                .withPromoSeparator(raw.promoSeparator)
                .withPromoTextLayoutModel(raw.promoText);
    }

    public ProductRecommendationConfig.Builder deserializeProductRecommendationField(String config) {
        RAWRecommendationConfig raw = gson.fromJson(config, RAWRecommendationConfig.class);
        // The cellSettings passed here is read from the "fontOptions" key, not "cellSettings"; see
        // RAWRecommendationConfig.
        return new ProductRecommendationConfig.Builder()
                .withHeaderText(raw.headerText)
                .withDisplayStyle(raw.displayStyle)
                .withCellSettings(raw.cellSettings)
                .withTitleImageUrl(raw.titleImageUrl)
                .withTitleType(raw.titleType);
    }

    /**
     * swatchTypes stays null when its key is absent, not an empty list.
     */
    public ProductVariantsConfig.Builder deserializeProductVairantField(String config) {
        RAWVariantConfig raw = gson.fromJson(config, RAWVariantConfig.class);
        // Each of the four swatch ColorModels is read from the key of the same name and is null
        // when absent, and every boolean flag defaults to false.
        return new ProductVariantsConfig.Builder()
                .withSwatchTypes(raw.swatchTypes)
                .withDisplayStyle(raw.displayStyle)
                .withSwatchColor(raw.swatchColor)
                .withSwatchTColor(raw.swatchTColor)
                .withSwatchSColor(raw.swatchSColor)
                .withSwatchSTColor(raw.swatchSTColor)
                .withVariantFontOptions(raw.variantFontOptions)
                .withHasSizeGuide(raw.hasSizeGuide)
                .withInlineSwatches(raw.inlineSwatches)
                .withSizeGuideFieldName(raw.sizeGuideFieldName)
                .withSizeGuideText(raw.sizeGuideText)
                .withHideSelectedColorVariant(raw.hideSelectedColorVariant)
                .withHideSelectedSizeVariant(raw.hideSelectedSizeVariant)
                .withGrayOutUnavailableSwatches(raw.grayOutUnavailableSwatches);
    }

    public ProductReviewConfig.Builder deserializeProductReviewField(String config) {
        RAWReviewConfig raw = gson.fromJson(config, RAWReviewConfig.class);
        // The "fontOptions" key supplies the text font options and "title" supplies titleStr;
        // maxReviews reads 0 when absent.
        return new ProductReviewConfig.Builder()
                .withMaxReview(raw.maxReviews)
                .withDateFontOptions(raw.dateFontOptions)
                .withHeadlineFontOptions(raw.headlineFontOptions)
                .withTextFontOptions(raw.textFontOptions)
                .withShowPhotosCarousel(raw.showPhotosCarousel)
                .withRatingDisplaytype(raw.ratingDisplayType)
                .withSubTitleFontOptions(raw.reviewSubtitleFontOptions)
                .withSubTextFontOptions(raw.reviewSubTextFontOptions)
                .withReadAllReviewsButtonFontOptions(raw.readAllReviewsButtonFontOptions)
                .withReadAllReviewsButtonText(raw.readAllReviewsButtonText)
                .withShowReadAllReviewsButton(raw.showReadAllReviewsButton)
                .withTitleType(raw.titleType)
                .withTitleStr(raw.titleStr)
                .withTitleFontOptions(raw.titleFontOptions)
                .withTitleImageUrl(raw.titleImageUrl);
    }


    public ProductQuantityConfig.Builder deserializeProductQuantityField(String config) {
        RAWQuantityConfig raw = gson.fromJson(config, RAWQuantityConfig.class);
        // The quantity text font options come from the "fontOptions" key, while cellSettings keeps
        // its own key.
        return new ProductQuantityConfig.Builder()
                .withQuantityText(raw.quantityText)
                .withQuantityTextFontOptions(raw.quantityTextFontOptions)
                .withCellSettings(raw.cellSettings);
    }

    public ProductWishListConfig.Builder deserializeProductWishlistField(String config) {
        RAWWishlistConfig raw = gson.fromJson(config, RAWWishlistConfig.class);
        // The JSON key hasVariantWishlist feeds withHasVariantList and is false when absent.
        return new ProductWishListConfig.Builder()
                .withMediaURL(raw.mediaURL)
                .withSelectedMediaUrl(raw.selectedMediaUrl)
                .withHasVariantList(raw.hasVariantWishlist);
    }

    public ProductBarcodeConfig.Builder deserializeProductBarcodeField(String config) {
        RAWBarcodeConfig raw = gson.fromJson(config, RAWBarcodeConfig.class);
        // labelPrefix feeds withLabelText and productPropertyName feeds withProductProperty, so
        // the builder's names differ from the JSON keys.
        return new ProductBarcodeConfig.Builder()
                .withBarcodeType(raw.barcodeType)
                .withBarcodeTitle(raw.barcodeTitle)
                .withBarcodeGenerationField(raw.barcodeGenerationField)
                .withLabelText(raw.labelPrefix)
                .withProductProperty(raw.productPropertyName);
    }

    public ProductLikeCountConfig.Builder deserializeProductLikeCountField(String config) {
        RAWLikecountConfig raw = gson.fromJson(config, RAWLikecountConfig.class);
        // Only the two URL keys are read; either stays null if absent, and
        // ProductLikeCountConfig's builder passes both on unchanged.
        return new ProductLikeCountConfig.Builder()
                .withMediaURL(raw.mediaURL)
                .withSelectedMediaUrl(raw.selectedMediaUrl);
    }

    public ProductBundleItemConfirmConfig.Builder deserializeProductBundleItemConfirmField(String config) {
        RAWBundleItemConfirmConfig raw = gson.fromJson(config, RAWBundleItemConfirmConfig.class);
        // An absent bundleConfirmText key leaves the confirm text null.
        return new ProductBundleItemConfirmConfig.Builder().withConfirmText(raw.bundleConfirmText);
    }

    public ProductBundleAmountConfig.Builder deserializeProductBundleAmountField(String config) {
        RAWBundleAmountConfig raw = gson.fromJson(config, RAWBundleAmountConfig.class);
        // Likewise bundleAmountText is null when its key is absent.
        return new ProductBundleAmountConfig.Builder().withAmountText(raw.bundleAmountText);
    }


    /**
     * Gson fills these fields by reflection, so they need no setters or constructor; only
     * deserializeProductTextField reads this class.
     */
    private class RAWTextConfig {
        @SerializedName("productField")
        private String productField;
        @SerializedName("prefixText")
        private String prefixText;
        @SerializedName("suffixText")
        private String suffixText;
        /**
         * Reads the "cellSettings" key, though the builder receives it as the layout text model.
         */
        @SerializedName("cellSettings")
        private LayoutTextModel layoutTextModel;


    }

    private class RAWImageConfig {

        @SerializedName("productField")
        private String productField;
    }

    /**
     * Its primitive fields bannerEnabled, bannerPadding and bannerTransparency fall back to Java
     * defaults, the case the carousel method's comment describes.
     */
    private class RAWCarouselConfig {

        @SerializedName("alternateImages")
        private String alternateImages;
        @SerializedName("bannerBackgroundColor")
        private ColorModel bannerBackgroundColor;
        @SerializedName("bannerEnabled")
        private boolean bannerEnabled;
        @SerializedName("bannerFieldName")
        private String bannerFieldName;
        @SerializedName("bannerHAlign")
        private String bannerHAlign;
        @SerializedName("bannerImageFieldName")
        private String bannerImageFieldName;
        /**
         * Gson accepts any JSON number here and narrows it to float, so 8 becomes 8.0f.
         */
        @SerializedName("bannerPadding")
        private float bannerPadding;
        @SerializedName("bannerSize")
        private String bannerSize;
        @SerializedName("bannerText")
        private LayoutTextModel bannerText;
        @SerializedName("bannerTransparency")
        private float bannerTransparency;
        @SerializedName("bannerType")
        private String bannerType;
        @SerializedName("bannerVAlign")
        private String bannerVAlign;
        @SerializedName("bannerWidth")
        private String bannerWidth;
        @SerializedName("imageBackgroundColor")
        private ColorModel imageBackgroundColor;
        @SerializedName("primaryImage")
        private String primaryImage;

    }

    private class RAWPriceConfig {

        @SerializedName("listPriceOnSaleText")
        private LayoutTextModel listPriceOnSaleText;
        @SerializedName("listPriceOnSaleTextPrefix")
        private String listPriceOnSaleTextPrefix;
        @SerializedName("listPriceText")
        private LayoutTextModel listPriceText;

        @SerializedName("salesPriceText")
        private LayoutTextModel salesPriceText;
        @SerializedName("salesPriceTextPrefix")
        private String salesPriceTextPrefix;
        @SerializedName("isTwoLines")
        private boolean isTwoLines;
        @SerializedName("showPriceRange")
        private boolean showPriceRange;
        @SerializedName("horizontalAlignment")
        private String horizontalAlignment;

    }


    private class RAWRatingsConfig {
        @SerializedName("numRatingsInlined")
        private boolean numRatingsInlined;
        @SerializedName("fontOptions")
        private LayoutTextModel fontOptions;
        @SerializedName("cellSettings")
        private LayoutTextModel cellSettings;

    }

    private class RAWPromotionConfig {

        @SerializedName("productField")
        private String productField;
        /**
         * Key "fontOptions", stored as promoText.
         */
        @SerializedName("fontOptions")
        private LayoutTextModel promoText;
        @SerializedName("truncatePromo")
        private boolean truncatePromo;
        /**
         * An int field: a fractional JSON number such as 2.5 makes fromJson throw, since Gson
         * refuses a lossy int conversion; the same applies to maxPromotions.
         */
        @SerializedName("maxLines")
        private int maxLines;
        @SerializedName("maxPromotions")
        private int maxPromotions;
        @SerializedName("promoSeparator")
        private String promoSeparator;

    }


    private class RAWRecommendationConfig {

        @SerializedName("titleType")
        private String titleType;
        @SerializedName("titleImageUrl")
        private String titleImageUrl;
        @SerializedName("headerText")
        private String headerText;
        @SerializedName("displayStyle")
        private String displayStyle;
        /**
         * Key "fontOptions" lands in cellSettings.
         */
        @SerializedName("fontOptions")
        private LayoutTextModel cellSettings;

    }

    private class RAWVariantConfig {


        /**
         * Gson uses the field's declared generic type to build each element as a
         * PDPSwatchTypeModel.
         */
        @SerializedName("swatchTypes")
        private List<PDPSwatchTypeModel> swatchTypes;
        @SerializedName("displayStyle")
        private String displayStyle;
        @SerializedName("swatchColor")
        private ColorModel swatchColor;
        @SerializedName("swatchSColor")
        private ColorModel swatchSColor;
        @SerializedName("swatchSTColor")
        private ColorModel swatchSTColor;
        @SerializedName("swatchTColor")
        private ColorModel swatchTColor;
        @SerializedName("variantFontOptions")
        private LayoutTextModel variantFontOptions;
        @SerializedName("hasSizeGuide")
        private boolean hasSizeGuide;
        @SerializedName("inlineSwatches")
        private boolean inlineSwatches;
        @SerializedName("sizeGuideFieldName")
        private String sizeGuideFieldName;
        @SerializedName("sizeGuideText")
        private String sizeGuideText;
        @SerializedName("hideSelectedColorVariant")
        private boolean hideSelectedColorVariant;
        @SerializedName("hideSelectedSizeVariant")
        private boolean hideSelectedSizeVariant;
        @SerializedName("grayOutUnavailableSwatches")
        private boolean grayOutUnavailableSwatches;

    }


    private class RAWReviewConfig {

        @SerializedName("dateFontOptions")
        private LayoutTextModel dateFontOptions;
        @SerializedName("headlineFontOptions")
        private LayoutTextModel headlineFontOptions;
        /**
         * Key "fontOptions", passed on as the text font options.
         */
        @SerializedName("fontOptions")
        private LayoutTextModel textFontOptions;
        @SerializedName("reviewLayoutType")
        private String reviewLayoutType;
        @SerializedName("reviewSectionBgColor")
        private ColorModel reviewSectionBgColor;
        @SerializedName("reviewStarColor")
        private ColorModel reviewStarColor;
        @SerializedName("reviewBarGraphColor")
        private ColorModel reviewBarGraphColor;
        @SerializedName("reviewBarGraphBackgroundColor")
        private ColorModel reviewBarGraphBackgroundColor;
        @SerializedName("showPhotosCarousel")
        private boolean showPhotosCarousel;
        @SerializedName("ratingDisplayType")
        private String ratingDisplayType;
        @SerializedName("reviewSubtitleFontOptions")
        private LayoutTextModel reviewSubtitleFontOptions;
        @SerializedName("reviewSubTextFontOptions")
        private LayoutTextModel reviewSubTextFontOptions;
        @SerializedName("readAllReviewsButtonFontOptions")
        private LayoutTextModel readAllReviewsButtonFontOptions;
        @SerializedName("readAllReviewsButtonText")
        private String readAllReviewsButtonText;
        @SerializedName("showReadAllReviewsButton")
        private boolean showReadAllReviewsButton;
        /**
         * Defaults to 0 when the key is absent.
         */
        @SerializedName("maxReviews")
        private int maxReviews;
        @SerializedName("titleType")
        private String titleType;
        /**
         * Key "title", passed to withTitleStr.
         */
        @SerializedName("title")
        private String titleStr;
        @SerializedName("titleFontOptions")
        private LayoutTextModel titleFontOptions;
        @SerializedName("titleImageUrl")
        private String titleImageUrl;

    }


    private class RAWQuantityConfig {

        @SerializedName("quantityText")
        private String quantityText;
        /**
         * Key "fontOptions" maps to the quantity text font options.
         */
        @SerializedName("fontOptions")
        private LayoutTextModel quantityTextFontOptions;
        @SerializedName("cellSettings")
        private LayoutTextModel cellSettings;


    }

    private class RAWWishlistConfig {
        @SerializedName("mediaURL")
        private String mediaURL;
        @SerializedName("selectedMediaUrl")
        private String selectedMediaUrl;
        @SerializedName("hasVariantWishlist")
        private boolean hasVariantWishlist;
    }


    private class RAWBarcodeConfig {
        @SerializedName("barcodeType")
        private String barcodeType;
        @SerializedName("barcodeTitle")
        private String barcodeTitle;
        @SerializedName("barcodeGenerationField")
        private String barcodeGenerationField;
        @SerializedName("labelPrefix")
        private String labelPrefix;
        @SerializedName("productPropertyName")
        private String productPropertyName;
    }


    private class RAWLikecountConfig {
        @SerializedName("mediaURL")
        private String mediaURL;
        @SerializedName("selectedMediaUrl")
        private String selectedMediaUrl;
    }



    private class RAWBundleItemConfirmConfig {
        @SerializedName("bundleConfirmText")
        private String bundleConfirmText;
    }

    private class RAWBundleAmountConfig {
        @SerializedName("bundleAmountText")
        private String bundleAmountText;
    }
}
