/*
 * Holds immutable ratings settings: whether the rating count is inlined, a font style and cell
 * settings. The constructor is private, so instances come only from the nested Builder, whose
 * unset values stay false and null.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class ProductRatingsConfig {

    /**
     * ProductRatingsElement reads this once while inflating, to choose the inlined summary layout
     * over the standard one.
     */
    private final boolean numRatingsInlined;
    private final LayoutTextModel fontOptions;
    private final LayoutTextModel cellSettings;

    private ProductRatingsConfig(boolean numRatingsInlined, LayoutTextModel fontOptions, LayoutTextModel cellSettings) {
        this.numRatingsInlined = numRatingsInlined;
        this.fontOptions = fontOptions;
        this.cellSettings = cellSettings;
    }

    public boolean isNumRatingsInlined() {
        return numRatingsInlined;
    }

    public LayoutTextModel getFontOptions() {
        return fontOptions;
    }

    /**
     * Its alignment sets the rating row's gravity in ProductRatingsElement; null settings or a
     * null alignment keep the layout's own gravity.
     */
    public LayoutTextModel getCellSettings() {
        return cellSettings;
    }

    public static class Builder {
        private boolean numRatingsInlined;
        private LayoutTextModel fontOptions;
        private LayoutTextModel cellSettings;

        public Builder withNumRatingsInlined(boolean numRatingsInlined) {
            this.numRatingsInlined = numRatingsInlined;
            return this;
        }

        public Builder withFontOptions(LayoutTextModel fontOptions) {
            this.fontOptions = fontOptions;
            return this;
        }

        public Builder withCellSettingsOptions(LayoutTextModel cellSettings) {
            this.cellSettings = cellSettings;
            return this;
        }

        public ProductRatingsConfig build() {
            return new ProductRatingsConfig(numRatingsInlined, fontOptions, cellSettings);
        }
    }
}
