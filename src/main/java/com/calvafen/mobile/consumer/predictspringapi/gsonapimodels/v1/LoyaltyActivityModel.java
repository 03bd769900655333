/*
 * One loyalty activity entry that Gson reads from JSON, with read-only getters.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class LoyaltyActivityModel {

    /**
     * The pointStatus value that marks pending points; getPointStatus can be null, so compare from
     * this constant's side.
     */
    public static final String STATUS_PENDING = "PENDING";
    /**
     * A primitive, so it is 0 when the key is missing; points and amount are boxed and become null
     * instead.
     */
    @SerializedName("date")
    private long date;
    @SerializedName("description")
    private String description;
    @SerializedName("points")
    private Integer points;
    @SerializedName("pointStatus")
    private String pointStatus;
    /**
     * BigDecimal keeps the JSON number's decimal digits exactly, avoiding binary floating-point
     * rounding.
     */
    @SerializedName("amount")
    private BigDecimal amount;

    public long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPoints() {
        return points;
    }

    public String getPointStatus() {
        return pointStatus;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
