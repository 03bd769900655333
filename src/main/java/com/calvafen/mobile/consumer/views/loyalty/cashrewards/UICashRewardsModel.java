/*
 * Holds three preformatted strings for one cash reward: the issue date, the redeemable text and
 * the amount. CashRewardsView shows them in its three columns in that order. Values are stored as
 * given, without checks or formatting.
 */
package com.calvafen.mobile.consumer.views.loyalty.cashrewards;

public class UICashRewardsModel {

    private final String dateIssuedText;
    private final String redeemableDisplayText;
    private final String amountDisplayText;

    public UICashRewardsModel(
        String dateIssuedText,
        String redeemableDisplayText,
        String amountDisplayText
    ) {
        this.dateIssuedText = dateIssuedText;
        this.redeemableDisplayText = redeemableDisplayText;
        this.amountDisplayText = amountDisplayText;
    }

    public String getDateIssuedText() {
        return dateIssuedText;
    }

    public String getRedeemableDisplayText() {
        return redeemableDisplayText;
    }

    public String getAmountDisplayText() {
        return amountDisplayText;
    }
}
