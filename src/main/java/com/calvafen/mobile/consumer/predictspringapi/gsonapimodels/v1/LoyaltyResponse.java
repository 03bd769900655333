package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * The loyalty profile can be null when the response has no "loyaltyProfile" key.
 */
public class LoyaltyResponse {
    @SerializedName("loyaltyProfile")
    private LoyaltyProfileModel loyaltyProfile;

    public LoyaltyProfileModel getLoyaltyProfile() {
        return loyaltyProfile;
    }
}
