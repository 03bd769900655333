/*
 * Gson model of the rewards section of a loyalty layout: header, reward id, date prefix, value and
 * empty-state texts, each with its own LayoutTextModel font, plus a background colour and
 * visibility flags. Getters substitute an empty string, false or a fresh default object for absent
 * keys, creating the default again on each call.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class LoyaltyReward {

    /**
     * The only text field without a fallback; getRewardsArcText can return null.
     */
    @SerializedName("rewardsArcText")
    private String rewardsArcText;

    /**
     * Primitive, so an absent showRewardView key reads as false.
     */
    @SerializedName("showRewardView")
    private boolean showRewardView;

    /**
     * The JSON key is rewardsHeaderLabel, while the field and getter use the Text name.
     */
    @SerializedName("rewardsHeaderLabel")
    private String rewardsHeaderText;

    @SerializedName("rewardsHeaderFont")
    private LayoutTextModel rewardsHeaderFont;

    @SerializedName("rewardIdFont")
    private LayoutTextModel rewardIdFont;

    /**
     * Boxed so an absent key is null, which getHasDate maps to false.
     */
    @SerializedName("hasDate")
    private Boolean hasDate;

    @SerializedName("datePrefixLabel")
    private String datePrefixLabel;

    @SerializedName("expDatePrefixFont")
    private LayoutTextModel expDatePrefixFont;

    @SerializedName("rewardsVal")
    private String rewardsVal;

    @SerializedName("rewardsValFont")
    private LayoutTextModel rewardsValFont;

    @SerializedName("noRewardsMessage")
    private String noRewardsMessage;

    @SerializedName("noRewardsMessageFont")
    private LayoutTextModel noRewardsMsgFont;

    @SerializedName("backgroundColor")
    private ColorModel backGroundColor;


    public String getRewardsArcText() {
        return rewardsArcText;
    }

    public boolean showRewardView() {
        return showRewardView;
    }

    public String getRewardsHeaderText() {
        return rewardsHeaderText == null ? "" : rewardsHeaderText;
    }

    public LayoutTextModel getRewardsHeaderFont() {
        return rewardsHeaderFont == null ? new LayoutTextModel() : rewardsHeaderFont;
    }

    public LayoutTextModel getRewardIdFont() {
        return rewardIdFont == null ? new LayoutTextModel() : rewardIdFont;
    }

    public Boolean getHasDate() {
        return hasDate == null ? false : hasDate;
    }

    public String getDatePrefixLabel() {
        return datePrefixLabel == null ? "" : datePrefixLabel;
    }

    public LayoutTextModel getExpDatePrefixFont() {
        return expDatePrefixFont == null ? new LayoutTextModel() : expDatePrefixFont;
    }

    public String getRewardsVal() {
        return rewardsVal == null ? "" : rewardsVal;
    }

    public LayoutTextModel getRewardsValFont() {
        return rewardsValFont == null ? new LayoutTextModel() : rewardsValFont;
    }

    public String getNoRewardsMessage() {
        return noRewardsMessage == null ? "" : noRewardsMessage;
    }

    public LayoutTextModel getNoRewardsMsgFont() {
        return noRewardsMsgFont == null ? new LayoutTextModel() : noRewardsMsgFont;
    }

    /**
     * An absent colour yields a new ColorModel built from fixed constant arguments on each call.
     */
    public ColorModel getBackGroundColor() {
        return backGroundColor == null ? new ColorModel(1.0, 1,1,1) : backGroundColor;
    }


}
