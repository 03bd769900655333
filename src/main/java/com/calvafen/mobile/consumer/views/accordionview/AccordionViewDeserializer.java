/*
 * Reads the collapseIconUrl and expandIconUrl keys from a JSON string with Gson and wraps them in
 * an accordion config; a missing key leaves that URL null, so the view falls back to its local
 * icon.
 */
package com.calvafen.mobile.consumer.views.accordionview;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AccordionViewDeserializer {
    private final Gson gson = new Gson();

    public AccordionViewConfig deserializeAccordionView(String jsonString) {
        RAWAccordionViewConfig rawAccordionViewConfig = gson.fromJson(
                jsonString, RAWAccordionViewConfig.class);
        return new AccordionViewConfig(rawAccordionViewConfig.collapseIconUrl, rawAccordionViewConfig.expandIconUrl);
    }

    private class RAWAccordionViewConfig {
        @SerializedName("collapseIconUrl")
        private String collapseIconUrl;
        @SerializedName("expandIconUrl")
        private String expandIconUrl;
    }
}
