/*
 * Gson target for the key generation reply. It holds only keyId, which is null when the reply
 * lacks that key.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import com.google.gson.annotations.SerializedName;

public class GenerateKeyResponse {

    @SerializedName("keyId")
    private String keyId;

    public String getKeyId() {
        return keyId;
    }
}
