/*
 * Holds the settings for one product text line: which product attribute to show, optional text
 * before and after it, and an optional text style. The Builder collects values in any order, and
 * build() passes them to the constructor. ProductTextElement reads these values on each update.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class ProductTextConfig {

    /**
     * Attribute name passed to Product.getAttrValue; its value is parsed as HTML.
     */
    private final String productField;
    /**
     * Prefix and suffix are added as plain text, and only when non-empty.
     */
    private final String prefixText;
    private final String suffixText;
    /**
     * When null, ProductTextElement skips both style and link colour.
     */
    private final LayoutTextModel layoutTextModel;

    public ProductTextConfig(String productField, String prefixText, String suffixText, LayoutTextModel layoutTextModel) {
        this.productField = productField;
        this.prefixText = prefixText;
        this.suffixText = suffixText;
        this.layoutTextModel = layoutTextModel;
    }

    public String getProductField() {
        return productField;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public LayoutTextModel getLayoutTextModel() {
        return layoutTextModel;
    }

    /**
     * Any field never set stays null.
     */
    public static class Builder {
        private String productField;
        private String prefixText;
        private String suffixText;
        private LayoutTextModel layoutTextModel;

        public Builder withProductField(String productField) {
            this.productField = productField;
            return this;
        }

        public Builder withPrefixText(String prefixText) {
            this.prefixText = prefixText;
            return this;
        }

        public Builder withSuffixText(String suffixText) {
            this.suffixText = suffixText;
            return this;
        }

        public Builder withLayoutTextModel(LayoutTextModel layoutTextModel) {
            this.layoutTextModel = layoutTextModel;
            return this;
        }

        /**
         * Nothing is validated, and each call makes a new config from the current values.
         */
        public ProductTextConfig build() {
            return new ProductTextConfig(productField, prefixText, suffixText, layoutTextModel);
        }
    }
}
