/*
 * Holds the immutable settings for one product recommendation block: header text, a display style
 * string, cell text styling, and how the title is shown. Instances come only from the nested
 * Builder, whose build() copies whatever was set and leaves unset values null.
 * ProductRecommendationElement reads these settings to pick the title view and to choose a
 * carousel or grid layout.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

public class ProductRecommendationConfig {
    private final String headerText;
    private final String displayStyle;
    private final LayoutTextModel cellSettings;
    private final String titleType;
    private final String titleImageUrl;

    /**
     * These are the two titleType values the recommendation element compares against with
     * case-sensitive equals. Any other titleType, including null, shows no title.
     */
    public static final String TITLE_TYPE_IMAGE = "image";
    public static final String TITLE_TYPE_TEXT = "text";

    private ProductRecommendationConfig(String headerText,
                                        String displayStyle,
                                        LayoutTextModel cellSettings,
                                        String titleType,
                                        String titleImageUrl) {
        this.headerText = headerText;
        this.displayStyle = displayStyle;
        this.cellSettings = cellSettings;
        this.titleType = titleType;
        this.titleImageUrl = titleImageUrl;
    }

    public String getHeaderText() {
        return headerText;
    }

    /**
     * Only "CAROUSEL", in any letter case such as "carousel", gives CAROUSEL, and every other
     * value gives GRID. displayStyle must be non-null here because equalsIgnoreCase is called on
     * it.
     */
    public ProductDetailActivity.RecommendationTemplate getDisplayStyle() {
        return displayStyle.equalsIgnoreCase("CAROUSEL")
            ? ProductDetailActivity.RecommendationTemplate.CAROUSEL
            : ProductDetailActivity.RecommendationTemplate.GRID;
    }

    public LayoutTextModel getCellSettings() {
        return cellSettings;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    /**
     * Each with-method overwrites one field and returns the same builder, so calls chain. Calling
     * one twice keeps the last value.
     */
    public static class Builder {
        private String headerText;
        private String displayStyle;
        private LayoutTextModel cellSettings;
        private String titleType;
        private String titleImageUrl;

        public Builder withHeaderText(String headerText) {
            this.headerText = headerText;
            return this;
        }

        public Builder withDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
            return this;
        }

        public Builder withCellSettings(LayoutTextModel cellSettings) {
            this.cellSettings = cellSettings;
            return this;
        }

        public Builder withTitleType(String titleType) {
            this.titleType = titleType;
            return this;
        }

        public Builder withTitleImageUrl(String titleImageUrl) {
            this.titleImageUrl = titleImageUrl;
            return this;
        }

        public ProductRecommendationConfig build() {
            return new ProductRecommendationConfig(headerText, displayStyle, cellSettings, titleType, titleImageUrl);
        }
    }
}
