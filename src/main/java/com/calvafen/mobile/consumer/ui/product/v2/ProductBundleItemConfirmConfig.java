/*
 * Immutable holder for the label text of a bundle confirm checkbox, built only through its
 * Builder. If withConfirmText is never called, build yields a config whose text is null.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

public class ProductBundleItemConfirmConfig {
    private final String bundleConfirmText;

    private ProductBundleItemConfirmConfig(String bundleConfirmText) {
        this.bundleConfirmText = bundleConfirmText;
    }

    public String getBundleConfirmText() {
        return bundleConfirmText;
    }

    public static class Builder {
        private String bundleConfirmText;

        public Builder withConfirmText(String bundleConfirmText) {
            this.bundleConfirmText = bundleConfirmText;
            return this;
        }

        public ProductBundleItemConfirmConfig build() {
            return new ProductBundleItemConfirmConfig(bundleConfirmText);
        }
    }
}
