/*
 * Holds an immutable quantity label with its font style and cell settings, built through the
 * nested Builder's chained setters; any value not set stays null.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class ProductQuantityConfig {

    private final String quantityText;
    private final LayoutTextModel quantityTextFontOptions;
    private final LayoutTextModel cellSettings;

    public ProductQuantityConfig(String quantityText, LayoutTextModel quantityTextFontOptions, LayoutTextModel cellSettings) {
        this.quantityText = quantityText;
        this.quantityTextFontOptions = quantityTextFontOptions;
        this.cellSettings = cellSettings;
    }

    public String getQuantityText() {
        return quantityText;
    }

    public LayoutTextModel getQuantityTextFontOptions() {
        return quantityTextFontOptions;
    }

    public LayoutTextModel getCellSettings() {
        return cellSettings;
    }

    /**
     * Uses the implicit no-argument constructor, so all three values start null; each with-method
     * returns the same builder and build can be called repeatedly.
     */
    public static class Builder {
        private String quantityText;
        private LayoutTextModel quantityTextFontOptions;
        private LayoutTextModel cellSettings;

        public Builder withQuantityText(String quantityText) {
            this.quantityText = quantityText;
            return this;
        }

        public Builder withQuantityTextFontOptions(LayoutTextModel quantityTextFontOptions) {
            this.quantityTextFontOptions = quantityTextFontOptions;
            return this;
        }

        public Builder withCellSettings(LayoutTextModel cellSettings) {
            this.cellSettings = cellSettings;
            return this;
        }

        public ProductQuantityConfig build() {
            return new ProductQuantityConfig(quantityText, quantityTextFontOptions, cellSettings);
        }
    }
}
