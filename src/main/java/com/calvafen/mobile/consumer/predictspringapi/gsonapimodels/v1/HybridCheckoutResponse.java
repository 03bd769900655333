package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import java.util.List;

/**
 * No SerializedName here, so Gson matches JSON keys to the field names exactly; both getters
 * return null when a key is absent.
 */
public class HybridCheckoutResponse {
    private String hybridCheckoutUrl;
    private List<CookieModel> cookieList;

    public String getHybridCheckoutUrl() {
        return hybridCheckoutUrl;
    }

    public List<CookieModel> getCookieList() {
        return cookieList;
    }
}
