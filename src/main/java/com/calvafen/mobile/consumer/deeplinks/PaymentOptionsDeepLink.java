/*
 * Opens the card management screen through ManageCardsActivity.makeManageCardsIntent, with a card
 * icon as the default menu icon and paymentoptions as the uri part.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;

public class PaymentOptionsDeepLink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        return ManageCardsActivity.makeManageCardsIntent(context);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_card_white;
    }

    @Override
    protected String getUriPart() {
        return "paymentoptions";
    }

}
