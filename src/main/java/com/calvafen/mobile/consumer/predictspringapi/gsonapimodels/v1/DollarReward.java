/*
 * Represents one monetary reward parsed by Gson, with value, id, name and type exposed and null
 * strings turned into empty ones. The dates and the description have no accessors here and matter
 * only for equality.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DollarReward {

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @SerializedName("value")
    private float value;

    /**
     * The null-to-empty getters do not affect equals, which compares the raw fields that may be
     * null.
     */
    public String getRewardId() {
        return (rewardId == null) ? "" : rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    @SerializedName("rewardId")

    private String rewardId;

    public String getName() {
        return (name == null) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("name")
    private String name;

    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("issueDate")
    private String issueDate;

    @SerializedName("description")
    private String rewardDescription;

    @SerializedName("rewardType")
    private String rewardType;

    public String getRewardType() {
        return (rewardType == null) ? "" : rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Compares all seven fields. Float.compare treats NaN as equal to itself and 0.0 as different
     * from -0.0, which agrees with the boxed Float that hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DollarReward that = (DollarReward) o;
        return Float.compare(that.value, value) == 0 &&
                Objects.equals(issueDate, that.issueDate) &&
                Objects.equals(expiryDate, that.expiryDate) &&
                Objects.equals(rewardId, that.rewardId) &&
                Objects.equals(rewardDescription, that.rewardDescription) &&
                Objects.equals(name, that.name) &&
                Objects.equals(rewardType, that.rewardType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issueDate, value, expiryDate, rewardId, rewardDescription, name, rewardType);
    }
}
