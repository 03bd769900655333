/*
 * Holds the display settings for a product's variant pickers as one immutable value: swatch types,
 * a display style string, four ColorModel values, font options, a size-guide field name and text,
 * and five flags. The nested Builder collects the same fourteen values through chained with-calls
 * and passes them to the public constructor in one step, so callers set only what they need.
 * Nothing is checked or derived here, and each getter returns exactly what was stored.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PDPSwatchTypeModel;

import java.util.List;

public class ProductVariantsConfig {

    /**
     * The list reference is stored as given, not copied, so later changes a caller makes to that
     * list show through getSwatchTypes; it is null when built without withSwatchTypes.
     */
    private final List<PDPSwatchTypeModel> swatchTypes;
    private final String displayStyle;
    /**
     * The four ColorModel fields are kept separately and passed through unchanged; none falls back
     * to another when it is null.
     */
    private final ColorModel swatchColor;
    private final ColorModel swatchTColor;
    private final ColorModel swatchSColor;
    private final ColorModel swatchSTColor;
    private final LayoutTextModel variantFontOptions;
    private final boolean hasSizeGuide;
    private final boolean inlineSwatches;
    private final String sizeGuideFieldName;
    private final String sizeGuideText;
    /**
     * These three booleans sit side by side in the constructor signature in the order size, color,
     * gray-out, so positional calls must keep that order or the flags silently swap; the Builder
     * avoids this by naming each one.
     */
    private final boolean hideSelectedSizeVariant;
    private final boolean hideSelectedColorVariant;
    private final boolean grayOutUnavailableSwatches;

    /**
     * Any reference argument may be null and any flag false, since no validation is done, so code
     * reading the getters has to cope with missing values itself.
     */
    public ProductVariantsConfig(List<PDPSwatchTypeModel> swatchTypes,
                                 String displayStyle,
                                 ColorModel swatchColor,
                                 ColorModel swatchTColor,
                                 ColorModel swatchSColor,
                                 ColorModel swatchSTColor,
                                 LayoutTextModel variantFontOptions,
                                 boolean hasSizeGuide,
                                 boolean inlineSwatches,
                                 String sizeGuideFieldName,
                                 String sizeGuideText,
                                 boolean hideSelectedSizeVariant,
                                 boolean hideSelectedColorVariant,
                                 boolean grayOutUnavailableSwatches) {
        this.swatchTypes = swatchTypes;
        this.displayStyle = displayStyle;
        this.swatchColor = swatchColor;
        this.swatchTColor = swatchTColor;
        this.swatchSColor = swatchSColor;
        this.swatchSTColor = swatchSTColor;
        this.variantFontOptions = variantFontOptions;
        this.hasSizeGuide = hasSizeGuide;
        this.inlineSwatches = inlineSwatches;
        this.sizeGuideFieldName = sizeGuideFieldName;
        this.sizeGuideText = sizeGuideText;
        this.hideSelectedSizeVariant = hideSelectedSizeVariant;
        this.hideSelectedColorVariant = hideSelectedColorVariant;
        this.grayOutUnavailableSwatches = grayOutUnavailableSwatches;
    }

    public List<PDPSwatchTypeModel> getSwatchTypes() {
        return swatchTypes;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public ColorModel getSwatchColor() {
        return swatchColor;
    }

    public ColorModel getSwatchTColor() {
        return swatchTColor;
    }

    public ColorModel getSwatchSColor() {
        return swatchSColor;
    }

    public ColorModel getSwatchSTColor() {
        return swatchSTColor;
    }

    public LayoutTextModel getVariantFontOptions() {
        return variantFontOptions;
    }

    public boolean isHasSizeGuide() {
        return hasSizeGuide;
    }

    public boolean isInlineSwatches() {
        return inlineSwatches;
    }

    public String getSizeGuideFieldName() {
        return sizeGuideFieldName;
    }

    public String getSizeGuideText() {
        return sizeGuideText;
    }

    /**
     * The color getter comes before the size getter, the reverse of the field order; each reads
     * only its own field, so the order has no effect.
     */
    public boolean isHideSelectedColorVariant() {
        return hideSelectedColorVariant;
    }

    public boolean isHideSelectedSizeVariant() {
        return hideSelectedSizeVariant;
    }

    public boolean isGrayOutUnavailableSwatches() {
        return grayOutUnavailableSwatches;
    }

    /**
     * Mutable collector for the constructor arguments: any value not set stays at its Java
     * default, null for objects and false for flags, and each with-call overwrites the earlier
     * value for that field and returns this same builder for chaining.
     */
    public static class Builder {

        private List<PDPSwatchTypeModel> swatchTypes;
        private String displayStyle;
        private ColorModel swatchColor;
        private ColorModel swatchTColor;
        private ColorModel swatchSColor;
        private ColorModel swatchSTColor;
        private LayoutTextModel variantFontOptions;
        private boolean hasSizeGuide;
        private boolean inlineSwatches;
        private String sizeGuideFieldName;
        private String sizeGuideText;
        private boolean hideSelectedSizeVariant;
        private boolean hideSelectedColorVariant;
        private boolean grayOutUnavailableSwatches;

        /**
         * A later call replaces the earlier list rather than adding to it.
         */
        public Builder withSwatchTypes(List<PDPSwatchTypeModel> swatchTypes) {
            this.swatchTypes = swatchTypes;
            return this;
        }

        public Builder withDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
            return this;
        }

        public Builder withSwatchColor(ColorModel swatchColor) {
            this.swatchColor = swatchColor;
            return this;
        }

        public Builder withSwatchTColor(ColorModel swatchTColor) {
            this.swatchTColor = swatchTColor;
            return this;
        }

        public Builder withSwatchSColor(ColorModel swatchSColor) {
            this.swatchSColor = swatchSColor;
            return this;
        }

        public Builder withSwatchSTColor(ColorModel swatchSTColor) {
            this.swatchSTColor = swatchSTColor;
            return this;
        }

        public Builder withVariantFontOptions(LayoutTextModel variantFontOptions) {
            this.variantFontOptions = variantFontOptions;
            return this;
        }

        /**
         * A plain setter, so calling it with false after true leaves the flag false; the last call
         * wins.
         */
        public Builder withHasSizeGuide(boolean hasSizeGuide) {
            this.hasSizeGuide = hasSizeGuide;
            return this;
        }

        public Builder withInlineSwatches(boolean inlineSwatches) {
            this.inlineSwatches = inlineSwatches;
            return this;
        }

        /**
         * Stored independently of the size-guide flag, so setting a field name or text does not
         * turn withHasSizeGuide on.
         */
        public Builder withSizeGuideFieldName(String sizeGuideFieldName) {
            this.sizeGuideFieldName = sizeGuideFieldName;
            return this;
        }

        public Builder withSizeGuideText(String sizeGuideText) {
            this.sizeGuideText = sizeGuideText;
            return this;
        }

        public Builder withHideSelectedSizeVariant(boolean hideSelectedSizeVariant) {
            this.hideSelectedSizeVariant = hideSelectedSizeVariant;
            return this;
        }

        public Builder withHideSelectedColorVariant(boolean hideSelectedColorVariant) {
            this.hideSelectedColorVariant = hideSelectedColorVariant;
            return this;
        }

        public Builder withGrayOutUnavailableSwatches(boolean grayOutUnavailableSwatches) {
            this.grayOutUnavailableSwatches = grayOutUnavailableSwatches;
            return this;
        }

        /**
         * Each call makes a new ProductVariantsConfig from the builder's current values, so one
         * builder can produce several configs; they share the same swatch list reference, and
         * changing the builder afterwards does not affect configs already built.
         */
        public ProductVariantsConfig build() {
            return new ProductVariantsConfig(swatchTypes,
                                             displayStyle,
                                             swatchColor,
                                             swatchTColor,
                                             swatchSColor,
                                             swatchSTColor,
                                             variantFontOptions,
                                             hasSizeGuide,
                                             inlineSwatches,
                                             sizeGuideFieldName,
                                             sizeGuideText,
                                             hideSelectedSizeVariant,
                                             hideSelectedColorVariant,
                                             grayOutUnavailableSwatches);
        }
    }
}
