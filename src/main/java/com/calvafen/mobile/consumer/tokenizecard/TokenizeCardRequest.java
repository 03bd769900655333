/*
 * Gson body of the tokenize POST: the keyId from key generation, plus the converted card nested
 * under "cardInfo".
 */
package com.calvafen.mobile.consumer.tokenizecard;

import com.google.gson.annotations.SerializedName;

public class TokenizeCardRequest {

    @SerializedName("keyId")
    private String keyId;

    @SerializedName("cardInfo")
    private CardInfo cardInfo;


    public TokenizeCardRequest(String keyId, CardInfo cardInfo) {
        this.keyId = keyId;
        this.cardInfo = cardInfo;
    }

    public String getKeyId() {
        return keyId;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }
}
