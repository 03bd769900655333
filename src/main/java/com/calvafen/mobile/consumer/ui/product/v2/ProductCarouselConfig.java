/*
 * Immutable settings for the product image carousel and its optional banner, assembled through the
 * nested Builder. Each Builder setter stores one value and returns the builder for chaining, and
 * build passes all fifteen values by position to the constructor. The carousel element wraps a
 * config in a ProductBannerModel for the banner settings. It reads the image background color
 * straight from the config when binding each image page.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class ProductCarouselConfig {

    private final String primaryImage;
    private final String alternateImages;
    private final String bannerType;
    private final LayoutTextModel bannerText;
    /**
     * Passed on through ProductBannerModel; when that model reports the banner as disabled,
     * setProductBanner changes no banner view.
     */
    private final boolean bannerEnabled;
    private final ColorModel bannerBackgroundColor;
    /**
     * The element reads this from the banner model. It passes it as the first ColorModel argument
     * together with the R, G and B of the banner background color, and the result tints the text
     * banner.
     */
    private final float bannerTransparency;
    /**
     * Names the product attribute whose value becomes the text of a TEXT banner;
     * bannerImageFieldName likewise names the attribute holding the image URL for an IMAGE banner.
     * An empty name, or an empty attribute value, hides both banner views.
     */
    private final String bannerFieldName;
    private final String bannerHAlign;
    private final String bannerVAlign;
    /**
     * Only the HALF width changes the text view's params, giving it a layout weight of 1; other
     * widths keep what the layout defines.
     */
    private final String bannerWidth;
    /**
     * The element maps S, M and L to image weights 2, 3 and 6 and heights of one sixth, one
     * quarter and half the screen width; any other size falls back to the M settings.
     */
    private final String bannerSize;
    /**
     * Fraction of the screen width used as the image banner's side margin. For example, 0.05 on a
     * 1080 px screen gives 54 px, applied on the left or the right depending on the vertical
     * alignment.
     */
    private final float bannerPadding;
    private final String bannerImageFieldName;
    /**
     * Painted behind every image page when non-null; null leaves image backgrounds untouched, and
     * video pages never read it.
     */
    private final ColorModel imageBackgroundColor;

    public ProductCarouselConfig(String primaryImage, String alternateImages, String bannerType,
            LayoutTextModel bannerText, boolean bannerEnabled, ColorModel bannerBackgroundColor,
            float bannerTransparency, String bannerFieldName, String bannerHAlign, String bannerVAlign,
            String bannerWidth, String bannerSize, float bannerPadding, String bannerImageFieldName,
            ColorModel imageBackgroundColor) {
        this.primaryImage = primaryImage;
        this.alternateImages = alternateImages;
        this.bannerType = bannerType;
        this.bannerText = bannerText;
        this.bannerEnabled = bannerEnabled;
        this.bannerBackgroundColor = bannerBackgroundColor;
        this.bannerTransparency = bannerTransparency;
        this.bannerFieldName = bannerFieldName;
        this.bannerHAlign = bannerHAlign;
        this.bannerVAlign = bannerVAlign;
        this.bannerWidth = bannerWidth;
        this.bannerSize = bannerSize;
        this.bannerPadding = bannerPadding;
        this.bannerImageFieldName = bannerImageFieldName;
        this.imageBackgroundColor = imageBackgroundColor;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public String getAlternateImages() {
        return alternateImages;
    }

    public String getBannerType() {
        return bannerType;
    }

    public LayoutTextModel getBannerText() {
        return bannerText;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public ColorModel getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public float getBannerTransparency() {
        return bannerTransparency;
    }

    public String getBannerFieldName() {
        return bannerFieldName;
    }

    public String getBannerHAlign() {
        return bannerHAlign;
    }

    public String getBannerVAlign() {
        return bannerVAlign;
    }

    public String getBannerWidth() {
        return bannerWidth;
    }

    public String getBannerSize() {
        return bannerSize;
    }

    public float getBannerPadding() {
        return bannerPadding;
    }

    public String getBannerImageFieldName() {
        return bannerImageFieldName;
    }

    public ColorModel getImageBackgroundColor() {
        return imageBackgroundColor;
    }

    /**
     * Fields that are never set keep Java defaults: null references, false for bannerEnabled and
     * 0f for the floats. A config built without withBannerEnabled therefore has the banner off.
     */
    public static class Builder {
        private String primaryImage;
        private String alternateImages;
        private String bannerType;
        private LayoutTextModel bannerText;
        private boolean bannerEnabled;
        private ColorModel bannerBackgroundColor;
        private float bannerTransparency;
        private String bannerFieldName;
        private String bannerHAlign;
        private String bannerVAlign;
        private String bannerWidth;
        private String bannerSize;
        private float bannerPadding;
        private String bannerImageFieldName;
        private ColorModel imageBackgroundColor;

        public Builder withPrimaryImage(String primaryImage) {
            this.primaryImage = primaryImage;
            return this;
        }

        public Builder withAlternateImages(String alternateImages) {
            this.alternateImages = alternateImages;
            return this;
        }

        public Builder withBannerType(String bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public Builder withBannerText(LayoutTextModel bannerText) {
            this.bannerText = bannerText;
            return this;
        }

        public Builder withBannerEnabled(boolean bannerEnabled) {
            this.bannerEnabled = bannerEnabled;
            return this;
        }

        public Builder withBannerBackgroundColor(ColorModel bannerBackgroundColor) {
            this.bannerBackgroundColor = bannerBackgroundColor;
            return this;
        }

        public Builder withBannerTransparency(float bannerTransparency) {
            this.bannerTransparency = bannerTransparency;
            return this;
        }

        public Builder withBannerFieldName(String bannerFieldName) {
            this.bannerFieldName = bannerFieldName;
            return this;
        }

        public Builder withBannerHAlign(String bannerHAlign) {
            this.bannerHAlign = bannerHAlign;
            return this;
        }

        public Builder withBannerVAlign(String bannerVAlign) {
            this.bannerVAlign = bannerVAlign;
            return this;
        }

        public Builder withBannerWidth(String bannerWidth) {
            this.bannerWidth = bannerWidth;
            return this;
        }

        public Builder withBannerSize(String bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        public Builder withBannerPadding(float bannerPadding) {
            this.bannerPadding = bannerPadding;
            return this;
        }

        public Builder withBannerImageFieldName(String bannerImageFieldName) {
            this.bannerImageFieldName = bannerImageFieldName;
            return this;
        }

        public Builder withImageBackgroundColor(final ColorModel imageBackgroundColor) {
            this.imageBackgroundColor = imageBackgroundColor;
            return this;
        }

        /**
         * Arguments must stay in the constructor's order. Several neighbouring parameters share
         * the String or float type, so a swap would still compile and silently put values in the
         * wrong fields.
         */
        public ProductCarouselConfig build() {
            return new ProductCarouselConfig(primaryImage, alternateImages, bannerType, bannerText, bannerEnabled,
                    bannerBackgroundColor, bannerTransparency, bannerFieldName, bannerHAlign,
                    bannerVAlign, bannerWidth, bannerSize, bannerPadding, bannerImageFieldName, imageBackgroundColor);
        }
    }
}
