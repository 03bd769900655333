package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials sent under "credentials" for login and sign-up; userIdType is "USERID" or "EMAIL".
 */
public class CustomerCredentialsModel {
    /**
     * There are no getters. Gson reads these values only when the request body is serialized.
     */
    @SerializedName("userId")
    private String userId;

    @SerializedName("userIdType")
    private String userIdType;

    @SerializedName("password")
    private String password;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdType(String userIdType) {
        this.userIdType = userIdType;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
