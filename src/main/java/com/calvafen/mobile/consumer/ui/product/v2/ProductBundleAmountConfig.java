/*
 * Passes a single label text from the Builder into an object with one final field. build() copies
 * whatever was set, which is null if withAmountText was never called.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * Immutable holder for the bundle total label text; build it through Builder.
 */
public class ProductBundleAmountConfig {
    private final String amountText;

    private ProductBundleAmountConfig(String amountText) {
        this.amountText = amountText;
    }

    public String getAmountText() {
        return amountText;
    }

    public static class Builder {
        private String amountText;

        public Builder withAmountText(String amountText) {
            this.amountText = amountText;
            return this;
        }

        public ProductBundleAmountConfig build() {
            return new ProductBundleAmountConfig(amountText);
        }
    }
}
