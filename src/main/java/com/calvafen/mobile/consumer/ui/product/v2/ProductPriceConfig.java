/*
 * Holds the immutable display settings for a product price: prefixes for the sale and list prices,
 * text styles for the list price alone, the list price during a sale and the sale price, whether
 * the two prices stack, whether a price range may be shown, and an alignment name. The nested
 * Builder collects these with chained setters and build passes them to the constructor; values
 * never set stay null or false.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HorizontalAlignment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;

public class ProductPriceConfig {
    private final String listPriceOnSaleTextPrefix;
    private final String salesPriceTextPrefix;
    private final boolean isTwoLines;
    private final boolean showPriceRange;
    private final LayoutTextModel listPriceText;
    private final LayoutTextModel salesPriceText;
    private final LayoutTextModel listPriceOnSaleText;
    private final String horizontalAlignment;


    /**
     * displayPriceText becomes listPriceText and productOriginalPriceText becomes
     * listPriceOnSaleText; build passes arguments by position in this order, so reordering these
     * parameters needs the build call changed to match.
     */
    public ProductPriceConfig(String listSaleTextPrefix, String salesPriceTextPrefix, boolean twoLines, LayoutTextModel displayPriceText,
                              LayoutTextModel productOriginalPriceText,LayoutTextModel salesPriceText, boolean showPriceRange, String horizontalAlignment) {
        this.listPriceOnSaleTextPrefix = listSaleTextPrefix;
        this.salesPriceTextPrefix = salesPriceTextPrefix;
        this.isTwoLines = twoLines;
        this.listPriceText = displayPriceText;
        this.listPriceOnSaleText = productOriginalPriceText;
        this.salesPriceText = salesPriceText;
        this.showPriceRange = showPriceRange;
        this.horizontalAlignment = horizontalAlignment;
    }

    public String getListPriceOnSaleTextPrefix() {
        return listPriceOnSaleTextPrefix;
    }

    public String getSalesPriceTextPrefix() {
        return salesPriceTextPrefix;
    }

    public boolean isTwoLines() {
        return isTwoLines;
    }

    public LayoutTextModel getListPriceText() {
        return listPriceText;
    }

    public LayoutTextModel getListPriceOnSaleText() {
        return listPriceOnSaleText;
    }

    public LayoutTextModel getSalesPriceText() {
        return salesPriceText;
    }

    public boolean isShowPriceRange() {return showPriceRange;}

    /**
     * Parses the stored name on each call with Enum.valueOf, which needs the exact, case-sensitive
     * constant name. A null name returns null so callers keep their own alignment, while any
     * non-null name that matches no constant falls back to RIGHT instead of throwing.
     */
    public HorizontalAlignment getHorizontalAlignment() {
        if (horizontalAlignment == null) {
            return null;
        }
        try {
            return HorizontalAlignment.valueOf(horizontalAlignment);
        } catch (IllegalArgumentException e) {
            return HorizontalAlignment.RIGHT;
        }
    }

    /**
     * Mutable collector whose with-methods return the same builder for chaining; build can be
     * called repeatedly, each call creating a new config from the current values.
     */
    public static class Builder {
        private String listPriceOnSaleTextPrefix;
        private String salesPriceTextPrefix;
        private boolean isTwoLines;
        private boolean showPriceRange;
        private LayoutTextModel listPriceText;
        private LayoutTextModel listPriceOnSaleText;
        private LayoutTextModel salesPriceText;
        private String horizontalAlignment;

        public Builder() {
        }

        public Builder withListPriceOnSaleTextPrefix(String listPriceOnSaleTextPrefix) {
            this.listPriceOnSaleTextPrefix = listPriceOnSaleTextPrefix;
            return this;
        }

        public Builder withSaleTextPrefix(String salesPriceTextPrefix) {
            this.salesPriceTextPrefix = salesPriceTextPrefix;
            return this;
        }

        public Builder withIsTwoLines(boolean isTwoLines) {
            this.isTwoLines = isTwoLines;
            return this;
        }

        public Builder withListPriceTextModel(LayoutTextModel listPriceText) {
            this.listPriceText = listPriceText;
            return this;
        }

        public Builder withListPriceOnSaleTextModel(LayoutTextModel listPriceOnSaleText) {
            this.listPriceOnSaleText = listPriceOnSaleText;
            return this;
        }

        public Builder withSalesPriceTextModel(LayoutTextModel salesPriceText) {
            this.salesPriceText = salesPriceText;
            return this;
        }

        public Builder withShowPriceRange(boolean showPriceRange){
            this.showPriceRange = showPriceRange;
            return this;
        }

        public Builder withHorizontalAlignment(String horizontalAlignment) {
            this.horizontalAlignment= horizontalAlignment;
            return this;
        }

        public ProductPriceConfig build() {
            return new ProductPriceConfig(listPriceOnSaleTextPrefix, salesPriceTextPrefix, isTwoLines, listPriceText, listPriceOnSaleText, salesPriceText, showPriceRange, horizontalAlignment);
        }
    }
}
