/*
 * Displays one payment method inside an inflated card layout: a stored card, PayPal, Afterpay or a
 * Google Pay wallet entry. Each setter fills in or shows the parts for its method and hides the
 * placeholder text, which stays visible until one of them is called.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;

public class PaymentCardView extends FrameLayout {

    private TextView cardNumberTextView;
    private TextView cardOwnerNameTextView;
    private TextView paymentPlaceholder;
    private ImageView paypalImage;
    private ImageView androidPayView, afterPayView;

    public PaymentCardView(Context context) {
        super(context);
        init();
    }

    public PaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must provide all six child ids; the starting visibility of the image views comes
     * from that layout.
     */
    private void init() {
        inflate(getContext(), R.layout.view_payment_card, this);
        cardNumberTextView = (TextView) findViewById(R.id.number);
        cardOwnerNameTextView = (TextView) findViewById(R.id.name);
        paypalImage = (ImageView) findViewById(R.id.paypal_image);
        androidPayView = (ImageView) findViewById(R.id.android_pay_image);
        paymentPlaceholder = (TextView) findViewById(R.id.payment_card_placeholder);
        afterPayView = (ImageView) findViewById(R.id.afterpay_image);
    }

    /**
     * Shows "#-" followed by the last four digits, for example "#-4242" for a card ending 4242,
     * and puts the card type in the name field; a null number or type leaves that text as
     * inflated.
     */
    public void setCard(CustomerCardModel card) {
        if(card.getNumber() != null){
            cardNumberTextView.setText("#-" + card.getCardNumberLastFour());
        }

        if(card.getType() != null){
            cardOwnerNameTextView.setText(card.getType());
        }

        paymentPlaceholder.setVisibility(GONE);
    }

    public void setPaypalExpressView(){
        paypalImage.setVisibility(VISIBLE);
        paymentPlaceholder.setVisibility(GONE);
        afterPayView.setVisibility(GONE);
    }

    public void setAfterPayView() {
        afterPayView.setVisibility(VISIBLE);
        paymentPlaceholder.setVisibility(GONE);
        paypalImage.setVisibility(GONE);
    }

    /**
     * The number and name text come straight from the caller, and the wallet drawable replaces the
     * layout's default image only when hasGoogleWalletCards is true.
     */
    public void setAndroidPayView(String cardNumber, String cardOwnerName, boolean hasGoogleWalletCards){
        androidPayView.setVisibility(VISIBLE);
        cardNumberTextView.setText(cardNumber);
        cardOwnerNameTextView.setText(cardOwnerName);
        if (hasGoogleWalletCards) {
            androidPayView.setImageResource(R.drawable.ic_google_wallet);
        }
        paymentPlaceholder.setVisibility(GONE);
    }
}
