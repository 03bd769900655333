package com.calvafen.mobile.consumer.tokenizecard;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the tokenize result: the card token with the masked number and card type.
 */
public class TokenizeCardResponse {

    /**
     * There are no setters because Gson fills these fields by reflection. Each getter returns null
     * when its key is missing from the response.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("maskedPan")
    private String maskedPan;

    @SerializedName("cardType")
    private String cardType;

    public String getToken() {
        return token;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getCardType() {
        return cardType;
    }
}
