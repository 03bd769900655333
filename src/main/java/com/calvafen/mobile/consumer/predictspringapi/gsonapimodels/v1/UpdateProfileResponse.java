/*
 * Gson reply to a profile update, carrying the updated profile and a message.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {

    /**
     * The message is read from the "loginMessage" key, not from "message".
     */
    @SerializedName(value = "loginMessage")
    private String message;

    @SerializedName(value = "profile")
    private CustomerProfileModel profile;

    public CustomerProfileModel getProfile() {
        return profile;
    }

    public String getMessage() {
        return message;
    }
}
