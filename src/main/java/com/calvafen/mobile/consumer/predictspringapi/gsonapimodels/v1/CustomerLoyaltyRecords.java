/*
 * Holds the loyalty activity labels, fonts, sort order and background colour parsed by Gson. Every
 * getter returns a non-null value.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class CustomerLoyaltyRecords {

    @SerializedName("activityHeaderLabel")
    private String activityHeaderLabel;

    @SerializedName("activityHeaderFont")
    private LayoutTextModel activityHeaderFont;

    /**
     * Kept as the raw string; nothing here parses or checks it.
     */
    @SerializedName("sortOrder")
    private String sortOrder;

    @SerializedName("transactionTypeFont")
    private LayoutTextModel transactionTypeFont;

    @SerializedName("transactionDateFont")
    private LayoutTextModel transactionDateFont;

    @SerializedName("transactionPointsFont")
    private LayoutTextModel transactionPointsFont;

    @SerializedName("noActivityMessage")
    private String noTransactionMsg;

    @SerializedName("noActivityMessageFont")
    private LayoutTextModel noTransactionMsgFont;

    @SerializedName("backgroundColor")
    private ColorModel backGroundColor;

    public String getActivityHeaderLabel() {
        return (activityHeaderLabel == null) ? "" : activityHeaderLabel;
    }

    /**
     * When the font is missing, each call returns a new LayoutTextModel that is not stored, so
     * changes made to it are lost.
     */
    public LayoutTextModel getActivityHeaderFont() {
        return (activityHeaderFont == null) ? new LayoutTextModel() : activityHeaderFont;
    }

    public String getSortOrder() {
        return (sortOrder == null) ? "" : sortOrder;
    }

    public LayoutTextModel getTransactionTypeFont() {
        return (transactionTypeFont == null) ? new LayoutTextModel() : transactionTypeFont;
    }

    public LayoutTextModel getTransactionDateFont() {
        return (transactionDateFont == null) ? new LayoutTextModel() : transactionDateFont;
    }

    public LayoutTextModel getTransactionPointsFont() {
        return (transactionPointsFont == null) ? new LayoutTextModel() : transactionPointsFont;
    }

    public String getNoTransactionMsg() {
        return (noTransactionMsg == null) ? "" : noTransactionMsg;
    }

    public LayoutTextModel getNoTransactionMsgFont() {
        return (noTransactionMsgFont == null) ? new LayoutTextModel() : noTransactionMsgFont;
    }

    /**
     * A missing background gives a new ColorModel built from fixed values instead of null.
     */
    public ColorModel getBackGroundColor() {
        return (backGroundColor != null) ? backGroundColor : new ColorModel(1.0, 1, 1, 1);
    }
}
