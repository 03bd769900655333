/*
 * Immutable holder of three preformatted strings that RewardHistoryView shows, in this order, as
 * the issued-date, status and amount columns.
 */
package com.calvafen.mobile.consumer.views.loyalty.rewardhistory;

public class UIRewardHistoryModel {

    private final String issuedDate;
    private final String statusText;
    private final String rewardAmountText;

    public UIRewardHistoryModel(String issuedDate, String statusText, String rewardAmountText) {
        this.issuedDate = issuedDate;
        this.statusText = statusText;
        this.rewardAmountText = rewardAmountText;
    }

    public String getIssuedDate() {
        return this.issuedDate;
    }

    public String getStatus() {
        return this.statusText;
    }

    public String getAmount() {
        return this.rewardAmountText;
    }
}
