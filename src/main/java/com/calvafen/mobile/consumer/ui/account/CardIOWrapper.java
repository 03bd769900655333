/*
 * Wraps the card.io scanner. makeCardIOActivityIntent builds the intent that launches the scan
 * screen. getCustomerCardModel turns the returned scan result into a CustomerCardModel holding the
 * number, CVV and expiry.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import javax.inject.Inject;

public class CardIOWrapper {
    @Inject
    public CardIOWrapper() {
    }

    public Intent makeCardIOActivityIntent(Context context) {
        // Requires expiry and CVV, skips postal code and cardholder name, and turns off manual
        // entry, so the user can only scan.
        return new Intent(context, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
                .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                .putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true)
                .putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                .putExtra("io.card.payment.intentSenderIsPayPal", false);
    }

    public CustomerCardModel getCustomerCardModel(Intent scanIntent) {
        CustomerCardModel cardModel = null;
        // Returns null when the intent is null or carries no scan result, for example when the
        // scan was cancelled.
        if (scanIntent != null && scanIntent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = scanIntent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            cardModel = new CustomerCardModel();
            cardModel.setNumber(scanResult.cardNumber);
            cardModel.setCvc(scanResult.cvv);
            // Copies the expiry month and year as the scanner reported them.
            cardModel.setExpirationMonth(scanResult.expiryMonth);
            cardModel.setExpirationYear(scanResult.expiryYear);
        }
        return cardModel;
    }
}
