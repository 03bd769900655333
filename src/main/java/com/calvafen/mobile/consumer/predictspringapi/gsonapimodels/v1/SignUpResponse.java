/*
 * Sign-up reply holding every field that LoginResponse reads, plus an accountFound flag.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse extends LoginResponse {

    /**
     * Boxed, so the value stays null when the key is absent.
     */
    @SerializedName(value = "accountFound")
    private Boolean accountFound;

    public Boolean getAccountFound() {
        return accountFound;
    }

}
