/*
 * Holds two media URL strings for a like-count element, named for a normal and a selected state
 * and fixed in the constructor. Its Builder collects them through chained with-calls, and a URL
 * that is never set stays null.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

public class ProductLikeCountConfig {
    private final String mediaURL;
    private final String selectedMediaUrl;

    public ProductLikeCountConfig(String mediaURL, String selectedMediaUrl) {
        this.mediaURL = mediaURL;
        this.selectedMediaUrl = selectedMediaUrl;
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

        public Builder() {
        }

        public Builder withMediaURL(String mediaURL) {
            this.mediaURL = mediaURL;
            return this;
        }

        public Builder withSelectedMediaUrl(String selectedMediaUrl) {
            this.selectedMediaUrl = selectedMediaUrl;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so the builder can be
         * reused after build.
         */
        public ProductLikeCountConfig build() {
            return new ProductLikeCountConfig(mediaURL, selectedMediaUrl);
        }
    }
}
