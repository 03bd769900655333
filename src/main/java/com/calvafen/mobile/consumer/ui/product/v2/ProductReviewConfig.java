/*
 * Holds the immutable display settings for a product reviews section: how many reviews to show,
 * several text styles, which optional parts appear, and how the title and rating summary are
 * drawn. Values are set on the nested Builder and copied into the private constructor by build().
 * The rating style is kept as a raw string and becomes a RatingSummaryDisplayType only when read,
 * with BAR as the fallback.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class ProductReviewConfig {
    private final int maxReviews;
    private final LayoutTextModel dateFontOptions;
    private final LayoutTextModel headlineFontOptions;
    private final LayoutTextModel textFontOptions;
    private final LayoutTextModel reviewSubtitleFontOptions;
    private final LayoutTextModel reviewSubTextFontOptions;
    private final LayoutTextModel readAllReviewsButtonFontOptions;
    private final LayoutTextModel titleFontOptions;
    private final String titleStr;
    private final String titleImageUrl;
    private final String titleType;
    private final boolean showPhotosCarousel;
    private final boolean showReadAllReviewsButton;
    /**
     * This is stored unparsed; getRatingSummaryDisplayType maps it on each call.
     */
    private final String ratingDisplaytype;
    private final String readAllReviewsButtonText;
    /**
     * These are candidate values for titleType. They are plain strings, and titleType is stored
     * without being checked against them.
     */
    public static final String TITLE_TYPE_IMAGE = "image";
    public static final String TITLE_TYPE_TEXT = "text";

    /**
     * Parameters arrive in a different order from the field declarations, and build() passes them
     * purely by position. The subtitle and subtext styles, and several String parameters, sit next
     * to each other with matching types, so swapping them still compiles.
     */
    private ProductReviewConfig(int maxReviews,
                                LayoutTextModel dateFontOptions,
                                LayoutTextModel headlineFontOptions,
                                LayoutTextModel textFontOptions,
                                boolean showPhotosCarousel,
                                String ratingSummaryDisplayType,
                                LayoutTextModel reviewSubtitleFontOptions,
                                LayoutTextModel reviewSubTextFontOptions,
                                boolean showReadAllReviewsButton,
                                String readAllReviewsButtonText,
                                LayoutTextModel readAllReviewsButtonFontOptions,
                                String titleType,
                                String titleStr,
                                LayoutTextModel titleFontOptions,
                                String titleImageUrl) {
        this.maxReviews = maxReviews;
        this.dateFontOptions = dateFontOptions;
        this.headlineFontOptions = headlineFontOptions;
        this.textFontOptions = textFontOptions;
        this.showPhotosCarousel = showPhotosCarousel;
        this.ratingDisplaytype = ratingSummaryDisplayType;
        this.reviewSubTextFontOptions = reviewSubTextFontOptions;
        this.reviewSubtitleFontOptions = reviewSubtitleFontOptions;
        this.showReadAllReviewsButton = showReadAllReviewsButton;
        this.readAllReviewsButtonText = readAllReviewsButtonText;
        this.readAllReviewsButtonFontOptions = readAllReviewsButtonFontOptions;
        this.titleType = titleType;
        this.titleStr = titleStr;
        this.titleFontOptions = titleFontOptions;
        this.titleImageUrl =titleImageUrl;
    }

    /**
     * Returns whatever was given to withMaxReview, or 0 if it was never called; no range is
     * enforced.
     */
    public int getMaxReviews() {
        return maxReviews;
    }

    /**
     * Each font-option getter returns the style passed to the builder, or null if none was set.
     */
    public LayoutTextModel getDateFontOptions() {
        return dateFontOptions;
    }

    public LayoutTextModel getHeadlineFontOptions() {
        return headlineFontOptions;
    }

    public LayoutTextModel getTextFontOptions() {
        return textFontOptions;
    }

    /**
     * Upper-cases the stored string and looks it up by enum constant name, so "star" gives STAR
     * and "none" gives NONE. A null string, or a name with no matching constant such as "stars",
     * throws inside the try and falls back to BAR.
     */
    public RatingSummaryDisplayType getRatingSummaryDisplayType() {
        try{
            return  RatingSummaryDisplayType.valueOf(ratingDisplaytype.toUpperCase());
        } catch (Exception e) {
            return RatingSummaryDisplayType.BAR;
        }
    }

    /**
     * Both booleans default to false when their builder setter is not called.
     */
    public boolean isShowPhotosCarousel() {
        return showPhotosCarousel;
    }

    public LayoutTextModel getReviewSubtitleFontOptions() {
        return reviewSubtitleFontOptions;
    }

    public LayoutTextModel getReviewSubTextFontOptions() {
        return reviewSubTextFontOptions;
    }

    public boolean showReadAllReviewsButton() {
        return showReadAllReviewsButton;
    }

    /**
     * The button text and its style are independent of showReadAllReviewsButton; either may be
     * null while the flag is true.
     */
    public String getReadAllReviewsButtonText() {
        return readAllReviewsButtonText;
    }

    public LayoutTextModel getReadAllReviewsButtonFontOptions() {
        return readAllReviewsButtonFontOptions;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public LayoutTextModel getTitleFontOptions() {
        return titleFontOptions;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    /**
     * Unset fields keep Java defaults when build() runs: 0 for maxReviews, false for both flags,
     * and null for every string and style. Each with-method overwrites one field and returns this
     * builder so calls chain.
     */
    public static class Builder {
        private int maxReviews;
        private LayoutTextModel dateFontOptions;
        private LayoutTextModel headlineFontOptions;
        private LayoutTextModel textFontOptions;
        private LayoutTextModel reviewSubtitleFontOptions;
        private LayoutTextModel reviewSubTextFontOptions;
        private LayoutTextModel readAllReviewsButtonFontOptions;
        private boolean showReadAllReviewsButton;
        private LayoutTextModel titleFontOptions;
        private String titleStr;
        private String titleImageUrl;
        private String titleType;
        /**
         * Unlike its siblings, this field has package access, so code in this package can set it
         * directly without withShowPhotosCarousel.
         */
        boolean showPhotosCarousel;
        private String ratingDisplaytype;
        private String readAllReviewsButtonText;

        public Builder() {

        }

        /**
         * Accepts any int, including zero or a negative value, and stores it unchanged.
         */
        public Builder withMaxReview(int maxReviews) {
            this.maxReviews = maxReviews;
            return this;
        }

        public Builder withDateFontOptions(LayoutTextModel dateFontOptions) {
            this.dateFontOptions = dateFontOptions;
            return this;
        }

        public Builder withHeadlineFontOptions(LayoutTextModel headlineFontOptions) {
            this.headlineFontOptions =headlineFontOptions;
            return this;
        }

        public Builder withTextFontOptions(LayoutTextModel textFontOptions) {
            this.textFontOptions =textFontOptions;
            return this;
        }

        /**
         * Sets reviewSubtitleFontOptions. withSubTextFontOptions below sets the separate
         * reviewSubTextFontOptions, and the two names differ only in Title versus Text.
         */
        public Builder withSubTitleFontOptions(LayoutTextModel reviewSubTitleOptions) {
            this.reviewSubtitleFontOptions =reviewSubTitleOptions;
            return this;
        }

        public Builder withSubTextFontOptions(LayoutTextModel reviewSubTextOptions) {
            this.reviewSubTextFontOptions =reviewSubTextOptions;
            return this;
        }

        /**
         * Any string is accepted here; an unrecognized one is mapped to BAR only when the config
         * is read.
         */
        public Builder withRatingDisplaytype(String ratingDisplaytype) {
            this.ratingDisplaytype =ratingDisplaytype;
            return this;
        }

        public Builder withShowPhotosCarousel(boolean showPhotosCarousel) {
            this.showPhotosCarousel = showPhotosCarousel;
            return this;
        }

        public Builder withShowReadAllReviewsButton(boolean showReadAllReviewsButton) {
            this.showReadAllReviewsButton = showReadAllReviewsButton;
            return this;
        }

        public Builder withReadAllReviewsButtonText(String readAllReviewsButtonText) {
            this.readAllReviewsButtonText = readAllReviewsButtonText;
            return this;
        }

        public Builder withReadAllReviewsButtonFontOptions(LayoutTextModel readAllReviewsButtonFontOptions) {
            this.readAllReviewsButtonFontOptions = readAllReviewsButtonFontOptions;
            return this;
        }

        public Builder withTitleType(String titleType) {
            this.titleType = titleType;
            return this;
        }

        public Builder withTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        public Builder withTitleFontOptions(LayoutTextModel titleFontOptions) {
            this.titleFontOptions = titleFontOptions;
            return this;
        }

        public Builder withTitleImageUrl(String titleImageUrl) {
            this.titleImageUrl = titleImageUrl;
            return this;
        }

        /**
         * Arguments follow the constructor's parameter order, not the field order above, so a new
         * field must go in the same position in both places.
         */
        public ProductReviewConfig build() {
            return new ProductReviewConfig(maxReviews,
                                           dateFontOptions,
                                           headlineFontOptions,
                                           textFontOptions,
                                           showPhotosCarousel,
                                           ratingDisplaytype,
                                           reviewSubtitleFontOptions,
                                           reviewSubTextFontOptions,
                                           showReadAllReviewsButton,
                                           readAllReviewsButtonText,
                                           readAllReviewsButtonFontOptions,
                                           titleType,
                                           titleStr,
                                           titleFontOptions,
                                           titleImageUrl);
        }
    }

    /**
     * Each constant's value string equals its name. getRatingSummaryDisplayType matches by
     * constant name through valueOf, not by getValue.
     */
    public enum RatingSummaryDisplayType {
        NONE("NONE"), BAR("BAR"), STAR("STAR");

        private String value;

        RatingSummaryDisplayType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
