/*
 * Immutable holder for the name of the product attribute an image element loads, made only through
 * its Builder, whose withProductField is package-private so only same-package code sets it.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

public class ProductImageConfig {
    private final String productField;

    private ProductImageConfig(String productField) {
        this.productField = productField;
    }

    String getProductField() {
        return productField;
    }

    public static class Builder {
        private String productField;

        public Builder() {
        }

        Builder withProductField(String productField) {
            this.productField = productField;
            return this;
        }

        public ProductImageConfig build() {
            return new ProductImageConfig(productField);
        }
    }
}
