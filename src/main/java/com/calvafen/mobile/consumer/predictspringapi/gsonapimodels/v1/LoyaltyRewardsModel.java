/*
 * Gson model of one issued reward: dates, amount, code with its type and pin, label, disclaimer
 * and image data. It implements Serializable, so instances can be written with Java serialization;
 * its fields are all primitives, String or Boolean.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyRewardsModel implements Serializable {

    @SerializedName("issueDate")
    private long issueDate;

    @SerializedName("expiryDate")
    private long expiryDate;

    @SerializedName("description")
    private String description;

    @SerializedName("amount")
    private float amount;

    @SerializedName("code")
    private String code;

    @SerializedName("codeType")
    private String type;

    @SerializedName("pin")
    private String pin;

    @SerializedName("labelText")
    private String labelText;

    /**
     * Defaults to true. Gson builds the object through its no-argument constructor, so the
     * initializer stands when the key is absent.
     */
    @SerializedName("canRedeemNow")
    private Boolean canRedeemNow = true;

    @SerializedName("disclaimerText")
    private String disclaimerText;

    @SerializedName("isImageOnly")
    private boolean isImageOnly;

    @SerializedName("rewardImageURL")
    private String rewardImageURL;

    public long getIssueDate() {
        return issueDate;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public String getDescription() {
        return description;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Only code and labelText fall back to an empty string; the description, type, pin, disclaimer
     * and image URL getters return null when their keys are absent.
     */
    public String getCode() {
        return code != null ? code : "";
    }

    public String getType() {
        return type;
    }

    public String getPin() {
        return pin;
    }

    public String getLabelText() {
        return labelText != null ? labelText : "";
    }

    public Boolean getCanRedeemNow() {
        return canRedeemNow;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public boolean isImageOnly() {
        return isImageOnly;
    }

    public String getRewardImageURL() {
        return rewardImageURL;
    }
}
