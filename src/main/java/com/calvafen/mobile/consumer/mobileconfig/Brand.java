/*
 * Holds the store's logo image URL and store name. Gson maps them from JSON keys that have the
 * same names as the fields.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import com.google.gson.annotations.SerializedName;

public class Brand {

    @SerializedName("logoImageUrl")
    public String logoImageUrl;

    @SerializedName("storeName")
    public String storeName;

    public Brand(String logoImageUrl, String storeName) {
        this.logoImageUrl = logoImageUrl;
        this.storeName = storeName;
    }
    public String getLogoImageUrl() {
        return logoImageUrl;
    }
    public String getStoreName() {
        return storeName;
    }
}
