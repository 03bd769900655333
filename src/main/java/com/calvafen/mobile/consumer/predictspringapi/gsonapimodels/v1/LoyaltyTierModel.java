/*
 * Gson model of a loyalty tier with name, display text, point threshold, titles and membership
 * dates. Text getters return empty strings, and absent numbers read as zero.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class LoyaltyTierModel {

    /**
     * Boxed, unlike memberSinceDate, so absence is a null that getMembershipExpiryDate turns into
     * 0.
     */
    @SerializedName("expiryDate")
    private Long membershipExpiryDate;

    @SerializedName("memberSince")
    private long memberSinceDate;

    @SerializedName("name")
    private String name;

    @SerializedName("display")
    private String display;

    /**
     * The threshold from which LoyaltyProfileModel subtracts lifetime points to get the points
     * still needed.
     */
    @SerializedName("points")
    private int points;

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;





    public String getName() {
        return name == null ? "" : name;
    }

    public String getDisplay() {
        return display == null ? "" : display;
    }

    public int getPoints() {
        return points;
    }

    public long getMemberSinceDate() {
        return memberSinceDate;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public long getMembershipExpiryDate(){
        return membershipExpiryDate == null ? 0 : membershipExpiryDate;
    }
}
