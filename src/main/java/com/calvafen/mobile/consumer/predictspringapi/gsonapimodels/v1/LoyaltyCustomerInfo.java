/*
 * Holds the loyalty customer card layout that Gson reads from JSON. Most getters replace a missing
 * value with a fallback: an empty string for text, a fresh LayoutTextModel for fonts, or a fixed
 * ColorModel for colours. Numbers and flags instead rely on their field defaults. The point
 * display type is the one getter that can return null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class LoyaltyCustomerInfo {
    @SerializedName("sharpCorner")
    private boolean hasSharpCorner;
    /**
     * Gson builds this class through its implicit no-arg constructor, so this initializer runs,
     * and an absent key leaves 1.
     */
    @SerializedName("linearTemplate")
    private int linearTemplate = 1;
    @SerializedName("nameFont")
    private LayoutTextModel nameFont;
    @SerializedName("accountFont")
    private LayoutTextModel accountFont;
    @SerializedName("showIdBarCode")
    private boolean showIdBarCode;
    @SerializedName("hidePoints")
    private boolean hidePoints;
    @SerializedName("currentPointsLabel")
    private String currentPointsLabel;
    @SerializedName("currentPointsLabelFont")
    private LayoutTextModel currentPointsLabelFont;
    @SerializedName("currentPointsValFont")
    private LayoutTextModel currentPointsValFont;
    @SerializedName("totalPointsLabel")
    private String totalPointsLabel;
    @SerializedName("totalPointsLabelFont")
    private LayoutTextModel totalPointsLabelFont;
    @SerializedName("totalPointsValFont")
    private LayoutTextModel totalPointsValFont;
    @SerializedName("statusLabel")
    private String statusLabel;
    @SerializedName("statusLabelFont")
    private LayoutTextModel statusLabelFont;
    @SerializedName("statusValFont")
    private LayoutTextModel statusValFont;
    @SerializedName("hasRedeem")
    private boolean hasRedeem;
    @SerializedName("infoUrl")
    private String infoUrl;
    /**
     * Has no initializer, so it reads 0 when absent.
     */
    @SerializedName("maxPoints")
    private int maxPoints;
    @SerializedName("barTrackColor")
    private ColorModel barTrackColor;
    @SerializedName("barTintColor")
    private ColorModel barTintColor;
    @SerializedName("backgroundColor")
    private ColorModel backGroundColor;
    /**
     * Both a missing key and an unrecognised string leave this null, because Gson's enum adapter
     * returns null for names it does not know.
     */
    @SerializedName("pointDispType")
    private PointDisplayType pointDispType;
    @SerializedName("accountNumText")
    private String accountNumberText;
    @SerializedName("memberSinceText")
    private String memberSinceText;
    @SerializedName("dateFont")
    private LayoutTextModel tierMembershipDateFont;
    @SerializedName("nextTierPointsLabel")
    private String nextTierPointsLabel;
    @SerializedName("nextRewardsPointsLabel")
    private String nextRewardPointsLabel;
    @SerializedName("nextTier")
    private String nextTier;
    /**
     * Maps the "tierTitleFont" key; the field and getter keep their spelling as tieritleFont.
     */
    @SerializedName("tierTitleFont")
    private LayoutTextModel tieritleFont;
    @SerializedName("tierSubTitleFont")
    private LayoutTextModel tierSubTitleFont;
    @SerializedName("nextPointsFont")
    private LayoutTextModel nextPointsFont;
    /**
     * Defaults to 100 when absent, through the same no-arg construction as linearTemplate.
     */
    @SerializedName("pointsToRedeemRewards")
    private int pointsToRedeemRewards = 100;


    /**
     * UNKNOWN has no annotation, so Gson matches it only from the literal string "UNKNOWN".
     */
    public enum PointDisplayType {
        @SerializedName("TEXT") TEXT,
        @SerializedName("GRAPH") GRAPH,
        @SerializedName("LINEAR") LINEAR,
        UNKNOWN
    }

    public boolean hasSharpCorner() {
        return hasSharpCorner;
    }

    public int getLinearTemplate() { return linearTemplate; }

    public String getNextTier() {
        return nextTier;
    }

    /**
     * Each call with a missing font builds a new LayoutTextModel, so changes made to that object
     * are lost on the next call.
     */
    public LayoutTextModel getNameFont() { return nameFont == null ? new LayoutTextModel(): nameFont; }

    public LayoutTextModel getAccountFont() { return accountFont == null ? new LayoutTextModel(): accountFont; }

    public int getPointsToRedeemRewards() { return pointsToRedeemRewards; }

    public boolean getShowIdBarCode() { return showIdBarCode; }

    public boolean getHidePoints() { return hidePoints; }

    /**
     * Label getters return "" for missing text, so callers can set it directly without a null
     * check.
     */
    public String getCurrentPointsLabel() { return currentPointsLabel == null ? "" : currentPointsLabel; }

    public LayoutTextModel getCurrentPointsLabelFont() { return currentPointsLabelFont == null ? new LayoutTextModel(): currentPointsLabelFont; }

    public LayoutTextModel getCurrentPointsValFont() { return currentPointsValFont == null ? new LayoutTextModel(): currentPointsValFont; }

    public String getTotalPointsLabel() { return totalPointsLabel == null ? "" : totalPointsLabel; }

    public LayoutTextModel getTotalPointsLabelFont() { return totalPointsLabelFont == null ? new LayoutTextModel(): totalPointsLabelFont; }

    public LayoutTextModel getTotalPointsValFont() { return totalPointsValFont == null ? new LayoutTextModel(): totalPointsValFont; }

    public String getStatusLabel() { return statusLabel == null ? "": statusLabel; }

    public LayoutTextModel getStatusLabelFont() { return statusLabelFont == null ? new LayoutTextModel(): statusLabelFont; }

    public LayoutTextModel getStatusValFont() { return statusValFont == null ? new LayoutTextModel(): statusValFont; }

    public boolean getHasRedeem() { return hasRedeem; }

    public String getInfoUrl() { return infoUrl == null ? "": infoUrl; }

    public int getMaxPoints() { return maxPoints; }

    /**
     * The three colour getters build a new fallback ColorModel on each call, each with its own
     * fixed arguments.
     */
    public ColorModel getBarTrackColor() {
        return barTrackColor != null ? barTrackColor : new ColorModel(1.0, 128, 128, 128);
    }
    public ColorModel getBarTintColor() {
        return barTintColor != null ? barTintColor : new ColorModel(1.0, 0, 255, 255);
    }
    public ColorModel getBackGroundColor() {
        return backGroundColor != null ? backGroundColor : new ColorModel(1.0, 1, 1, 1);
    }
    /**
     * Unlike the other getters, this one may return null; see the field note.
     */
    public PointDisplayType getPointDispType() { return pointDispType; }
    public String getAccountNumberText() { return accountNumberText != null? accountNumberText: ""; }
    public String getMemberSinceText() { return memberSinceText != null? memberSinceText: ""; }
    public LayoutTextModel getTierMembershipDateFont() { return tierMembershipDateFont != null? tierMembershipDateFont: new LayoutTextModel(); }
    public String getNextTierPointsLabel() { return nextTierPointsLabel != null? nextTierPointsLabel: ""; }
    public String getNextRewardPointsLabel() { return nextRewardPointsLabel != null? nextRewardPointsLabel: ""; }
    public LayoutTextModel getNextPointsFont() { return nextPointsFont != null? nextPointsFont: new LayoutTextModel(); }
    public LayoutTextModel getTieritleFont() { return tieritleFont != null? tieritleFont: new LayoutTextModel(); }
    public LayoutTextModel getTierSubTitleFont() { return tierSubTitleFont != null? tierSubTitleFont: new LayoutTextModel(); }
}
