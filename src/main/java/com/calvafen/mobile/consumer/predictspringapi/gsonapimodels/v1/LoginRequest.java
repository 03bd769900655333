/*
 * Builds the login request body that Gson serializes. The constructor fills in the credentials and
 * asks for the cart, the profile, and used or expired rewards in the reply. It also attaches a
 * device object, which carries a token only when one is configured. Every field is final and set
 * once, in the constructor.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;

public class LoginRequest {
    @SerializedName("credentials")
    private final CustomerCredentialsModel credentials;

    @SerializedName("includeCart")
    private final boolean includeCart;
    @SerializedName("includeProfile")
    private final boolean includeProfile;


    /* Asks for used and expired rewards to be included in the login response. */
    private static class LoyaltyFilter {
        @SerializedName("includeUsedOrExpiredRewards")
        private boolean includeAllRewards = true;
    }
    @SerializedName("loyaltyFilter")
    private final LoyaltyFilter loyaltyFilter;

    @SerializedName("psDevice")
    private final PSDevice psDevice;

    /**
     * The user id type and the token are read from settings at construction, so changing a setting
     * later does not affect a request that already exists.
     */
    public LoginRequest(String userId, String password) {
        includeProfile = includeCart = true;
        loyaltyFilter = new LoyaltyFilter();
        credentials = new CustomerCredentialsModel();
        credentials.setUserId(userId);
        // When HAS_USER_ID is set, the server is told that the id is a user id; otherwise it is
        // treated as an email address.
        if(CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_USER_ID)){
            credentials.setUserIdType("USERID");
        } else {
            credentials.setUserIdType("EMAIL");
        }
        credentials.setPassword(password);
        psDevice = new PSDevice();
        // When no token is present, the device object is still sent, just without a token.
        if(DevSettingsController.getMobileConfigToken().isPresent()) {
            psDevice.setToken(DevSettingsController.getMobileConfigToken().get());
        }
    }
}
