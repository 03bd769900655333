/*
 * Holds the Gson-parsed layout for a loyalty screen: nested reward, activity, gift and
 * customer-info sections, three card visibility flags and a template id. Object getters never
 * return null. A missing section yields a fresh default instance on every call, so changes made to
 * that instance are not kept.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class LoyaltyLayoutModel {
    @SerializedName("rewards")
    private LoyaltyReward reward;
    @SerializedName("activity")
    private CustomerLoyaltyRecords activity;
    @SerializedName("gift")
    private LoyaltyGift gift;
    @SerializedName("customerInfo")
    private LoyaltyCustomerInfo customerInfo;
    @SerializedName("hasProfileCard")
    private boolean hasProfileCard;
    @SerializedName("hasRewardsCard")
    private boolean hasRewardsCard;
    /**
     * The JSON key is hasActivityCard, but the field and its getter use the points-card name; an
     * absent key leaves it false.
     */
    @SerializedName("hasActivityCard")
    private boolean hasPointsCard;
    @SerializedName("templateId")
    private String templateId;



    public String getTemplateId() {
        return templateId == null ? "" : templateId;
    }

    public LoyaltyCustomerInfo getCustomerInfo() {
        return customerInfo == null ? new LoyaltyCustomerInfo() : customerInfo;
    }

    public LoyaltyReward getReward() {
        return reward == null ? new LoyaltyReward() : reward;
    }

    public CustomerLoyaltyRecords getUserActivity() {
        return activity == null ? new CustomerLoyaltyRecords() : activity;
    }

    public LoyaltyGift getGift() {
        return gift == null ? new LoyaltyGift() : gift;
    }


    public boolean showProfileCard(){
        return hasProfileCard;
    }

    public boolean showRewardsCard() {
        return hasRewardsCard;
    }

    public boolean showPointsCard() {
        return hasPointsCard;
    }
}
