/*
 * Request body that Gson serializes into one JSON object with three nested parts: credentials,
 * profile and consents. The constructor sets each part once, and no part can be changed later.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {

    @SerializedName("credentials")
    private final CustomerCredentialsModel credentials;

    @SerializedName("profile")
    private final CustomerProfileModel profile;

    @SerializedName("consents")
    private final SignUpConsentsModel consents;

    /**
     * Stores the arguments as given. Under Gson's default settings a null argument is left out of
     * the JSON.
     */
    public SignUpRequest(CustomerCredentialsModel credentials,
            CustomerProfileModel profile, SignUpConsentsModel consents) {
        this.credentials = credentials;
        this.profile = profile;
        this.consents = consents;
    }
}
