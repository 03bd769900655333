/*
 * Carries the wishlist icon settings: image URLs for the unsaved and saved states plus a flag for
 * per-variant wishlisting, built through the nested Builder. ProductWishlistElement falls back to
 * built-in heart drawables when a URL is null or empty, and when the flag is set lets a product be
 * saved before all variant options are chosen.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

public class ProductWishListConfig {

    private final String mediaURL;
    private final String selectedMediaUrl;
    private final boolean variantWishList;

    public ProductWishListConfig(String mediaURL, String selectedMediaUrl, boolean variantWishList) {
        this.mediaURL = mediaURL;
        this.selectedMediaUrl = selectedMediaUrl;
        this.variantWishList = variantWishList;
    }

    public boolean hasVariantWishlist() {
        return this.variantWishList;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public String getSelectedMediaUrl() {
        return selectedMediaUrl;
    }

    public static class Builder {

        private String mediaURL;
        private String selectedMediaUrl;
        private boolean variantWishList;

        public Builder withMediaURL(String mediaURL) {
            this.mediaURL = mediaURL;
            return this;
        }

        public Builder withSelectedMediaUrl(String selectedMediaUrl) {
            this.selectedMediaUrl = selectedMediaUrl;
            return this;
        }

        /**
         * Sets the flag read back by hasVariantWishlist; left unset, it stays false.
         */
        public Builder withHasVariantList(boolean variantWishList) {
            this.variantWishList = variantWishList;
            return this;
        }

        public ProductWishListConfig build() {
            return new ProductWishListConfig(mediaURL, selectedMediaUrl, variantWishList);
        }
    }
}
