/*
 * Holds the two icon URLs an accordion shows; the package-private constructor takes the collapse
 * URL first, then the expand URL.
 */
package com.calvafen.mobile.consumer.views.accordionview;

public class AccordionViewConfig {
    private String expandIconUrl;
    private String collapseIconUrl;

    AccordionViewConfig(String collapseIconUrl, String expandIconUrl) {
        this.expandIconUrl = expandIconUrl;
        this.collapseIconUrl = collapseIconUrl;
    }

    public String getCollapseIconUrl() {
        return collapseIconUrl;
    }

    public String getExpandIconUrl() {
        return expandIconUrl;
    }
}
