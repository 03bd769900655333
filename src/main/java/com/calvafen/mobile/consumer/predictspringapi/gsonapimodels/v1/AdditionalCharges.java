/*
 * Read-only model for an extra charge: a display string and an exact BigDecimal amount read from
 * "display" and "value".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AdditionalCharges {
    @SerializedName("display")
    private String display;

    /**
     * BigDecimal keeps the decimal digits exactly as sent, so an amount such as 4.99 is not
     * rounded through binary floating point.
     */
    @SerializedName("value")
    private BigDecimal value;

    public AdditionalCharges() {
    }

    public String getDisplay() {
        return display;
    }

    public BigDecimal getValue() {
        return value;
    }
}
