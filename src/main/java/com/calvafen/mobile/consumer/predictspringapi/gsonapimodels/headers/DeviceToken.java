package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.headers;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for a device token carrying a signed attestation.
 */

public class DeviceToken {

    /**
     * Serialized under this key when the token is sent. There is no getter, so the value is only
     * read back through Gson.
     */
    @SerializedName("signedAttestation")
    private final String signedAttestation;

    public DeviceToken(final String signedAttestation) {
        this.signedAttestation = signedAttestation;
    }
}
