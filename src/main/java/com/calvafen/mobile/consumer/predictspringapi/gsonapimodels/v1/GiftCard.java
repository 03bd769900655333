/*
 * Gift card number, PIN and balance, read from or written to JSON by Gson. The setters let callers
 * fill in a card for HybridCheckoutRequest, and every getter returns null when its value was never
 * set.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GiftCard {

    @SerializedName("cardNum")
    private String cardNum;

    @SerializedName("cardPin")
    private String cardPin;

    @SerializedName("balance")
    private BigDecimal balance;

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPin() {
        return cardPin;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
