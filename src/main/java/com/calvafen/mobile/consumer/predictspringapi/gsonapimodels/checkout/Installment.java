/*
 * Holds one installment entry: a text label and a BigDecimal amount, read from the JSON keys text
 * and amount or passed to the constructor, with no setters afterwards.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Installment {

    @SerializedName("text")
    private String text;

    @SerializedName("amount")
    private BigDecimal amount;

    public String getText() {
        return this.text;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public Installment(String text, BigDecimal amount) {
        this.text = text;
        this.amount = amount;
    }
}
