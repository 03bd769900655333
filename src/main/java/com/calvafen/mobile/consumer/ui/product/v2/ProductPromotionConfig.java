/*
 * Holds immutable settings for the promotion text element: a product field name, a truncation
 * flag, a maximum promotion count, a separator, a line limit and a text style. The nested Builder
 * sets each value through chained with-methods and build passes them to the public constructor in
 * order; unset numbers stay 0, the flag false and the rest null. ProductPromotionElement reads the
 * line limit, the promotion count and the style.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class ProductPromotionConfig {

    private final String productField;
    private final boolean truncatePromo;
    /**
     * ProductPromotionElement only checks whether this exceeds 1, choosing between all current
     * promotions joined by newlines and the single current promotion text.
     */
    private final int maxPromotions;
    private final String promoSeparator;
    private final int maxLines;
    private final LayoutTextModel promoText;

    public ProductPromotionConfig(String productField, boolean truncatePromo, int maxPromotions, String promoSeparator, int maxLines, LayoutTextModel promoText) {
        this.productField = productField;
        this.truncatePromo = truncatePromo;
        this.maxPromotions = maxPromotions;
        this.promoSeparator = promoSeparator;
        this.maxLines = maxLines;
        this.promoText = promoText;
    }

    public String getProductField() {
        return productField;
    }

    public boolean isTruncatePromo() {
        return truncatePromo;
    }

    public int getMaxPromotions() {
        return maxPromotions;
    }

    public String getPromoSeparator() {
        return promoSeparator;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public LayoutTextModel getPromoText() {
        return promoText;
    }


    /**
     * Each with-method returns the same builder, so calls chain and later calls overwrite earlier
     * values; build can be called more than once.
     */
    public static class Builder {
        private String productField;
        private boolean truncatePromo;
        private int maxPromotions;
        private String promoSeparator;
        private int maxLines;
        private LayoutTextModel promoText;

        public Builder() {
        }

        public Builder withProductField(String productField) {
            this.productField = productField;
            return this;
        }

        public Builder withTruncatePromo(boolean truncatePromo) {
            this.truncatePromo = truncatePromo;
            return this;
        }

        public Builder withMaxPromotions(int maxPromotions) {
            this.maxPromotions = maxPromotions;
            return this;
        }

        public Builder withPromoSeparator(String promoSeparator) {
            this.promoSeparator = promoSeparator;
            return this;
        }

        public Builder withMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder withPromoTextLayoutModel(LayoutTextModel promoText) {
            this.promoText = promoText;
            return this;
        }

        public ProductPromotionConfig build() {
            return new ProductPromotionConfig(productField, truncatePromo, maxPromotions, promoSeparator, maxLines, promoText);
        }
    }
}
