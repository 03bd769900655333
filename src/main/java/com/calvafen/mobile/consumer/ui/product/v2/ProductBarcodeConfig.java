/*
 * Carries five barcode settings from a mutable Builder into an object whose fields are final and
 * have only getters. Each with* setter on the Builder stores one value and returns the same
 * Builder, so calls chain. build() passes the current values to the private constructor, so any
 * setting never called stays null. The Builder can be reused after build() without changing
 * configs already built.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Immutable settings of the PDP barcode element: barcode format and title, the product field the
 * code is generated from (GTIN or MPN), and the label and product property shown as item id.
 */
public class ProductBarcodeConfig {
    private final String barcodeType;
    private final String barcodeTitle;
    private final String barcodeGenerationField;
    private final String labelText;
    private final String productPropertyName;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ProductBarcodeConfig(String barcodeType, String barcodeTitle, String barcodeGenerationField,
                                 String labelText, String productPropertyName) {
        this.barcodeType = barcodeType;
        this.barcodeTitle = barcodeTitle;
        this.barcodeGenerationField = barcodeGenerationField;
        this.labelText = labelText;
        this.productPropertyName = productPropertyName;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public String getBarcodeTitle() {
        return barcodeTitle;
    }

    public String getBarcodeGenerationField() {
        return barcodeGenerationField;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getProductPropertyName() {
        return productPropertyName;
    }

    /**
     * No setter checks its argument and build() validates nothing, so null or empty values pass
     * through unchanged.
     */
    public static class Builder {
        private String barcodeType;
        private String barcodeTitle;
        private String barcodeGenerationField;
        private String labelText;
        private String productPropertyName;

        public Builder withBarcodeType(String barcodeType) {
            this.barcodeType = barcodeType;
            return this;
        }

        public Builder withBarcodeTitle(String barcodeTitle) {
            this.barcodeTitle = barcodeTitle;
            return this;
        }

        public Builder withBarcodeGenerationField(String barcodeGenerationField) {
            this.barcodeGenerationField = barcodeGenerationField;
            return this;
        }

        public Builder withLabelText(String labelText) {
            this.labelText = labelText;
            return this;
        }

        /**
         * Stores productPropertyName, the attribute name that ProductBarcodeElement looks up on
         * the product to show as item id.
         */
        public Builder withProductProperty(String productPropertyName) {
            this.productPropertyName = productPropertyName;
            return this;
        }

        public ProductBarcodeConfig build() {
            return new ProductBarcodeConfig(barcodeType, barcodeTitle, barcodeGenerationField,
                    labelText, productPropertyName);
        }
    }
}
