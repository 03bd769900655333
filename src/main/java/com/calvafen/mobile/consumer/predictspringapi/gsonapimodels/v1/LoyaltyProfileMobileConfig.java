/*
 * Wraps a response that pairs the active mobile config, kept as an untyped Gson JsonObject, with a
 * loyalty profile and a customer profile. Unlike the loyalty models, its getters return null for
 * absent keys.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class LoyaltyProfileMobileConfig {
    @SerializedName("activeMobileConfig")
    private JsonObject mobileConfig;
    @SerializedName("loyaltyProfile")
    private LoyaltyProfileModel loyaltyProfile;
    @SerializedName("profile")
    private CustomerProfileModel profile;

    public JsonObject getMobileConfig() {
        return mobileConfig;
    }

    public LoyaltyProfileModel getLoyaltyProfile() {
        return loyaltyProfile;
    }

    public CustomerProfileModel getProfile() {
        return profile;
    }
}
