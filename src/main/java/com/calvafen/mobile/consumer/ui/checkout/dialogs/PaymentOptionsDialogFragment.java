package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.views.PaymentOptionSelectorView;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lets the shopper choose how to pay at checkout: a saved card (which can also be deleted here), a
 * new card, PayPal, Google Pay or Afterpay. The choice is handed to the host activity.
 */
public class PaymentOptionsDialogFragment extends CheckoutDialog {

    /**
     * Implemented by the checkout screen that shows this dialog.
     */
    public interface PaymentOptionsCallbacks {
        void nativePaypal();

        void googlePay();

        void afterPay();

        void startAddCreditCard();

        void selectedCreditCard(CustomerCardModel card);

        CustomerCardModel getCurrentSelectedCard();

        String getSelectedPaymentType();

        void deletedCreditCard();
    }

    private static final String ARG_SELECTED_PAYMENT_TYPE = "ARG_SELECTED_PAYMENT_TYPE";

    TextView titleTv;
    ImageView cancelButton;
    ViewGroup contentsContainer;
    ScrollView sv;
    View bottomBar;
    LinearLayout cardsLinearLayout;
    View addCreditCardView;
    View nativePaypalView;
    RadioButton paypalRadioButton;
    ImageView paypalImageView;
    View googlePayView;
    RadioButton googlePayRadio;
    View afterPayView;
    RadioButton afterPayRadio;

    @Inject PaymentFacade paymentFacade;

    private PaymentOptionsCallbacks callbacks;
    private String selectedPaymentType;
    private CustomerCardModel selectedCard;
    private final List<RadioButton> cardRadios = new ArrayList<>();

    public static PaymentOptionsDialogFragment newInstance(String selectedPaymentType) {
        Bundle args = new Bundle();
        args.putString(ARG_SELECTED_PAYMENT_TYPE, selectedPaymentType);
        PaymentOptionsDialogFragment fragment = new PaymentOptionsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        if (!(getActivity() instanceof PaymentOptionsCallbacks)) {
            throw new IllegalStateException("Activity must implement PaymentOptionsCallbacks");
        }
        callbacks = (PaymentOptionsCallbacks) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_payment_options, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedPaymentType = getArguments() != null ? getArguments().getString(ARG_SELECTED_PAYMENT_TYPE) : null;
        selectedCard = callbacks.getCurrentSelectedCard();
        nativePaypalView.setVisibility(mc.hasNativePaypalExpress() ? View.VISIBLE : View.GONE);
        googlePayView.setVisibility(mc.hasAndroidPayEnabled() ? View.VISIBLE : View.GONE);
        afterPayView.setVisibility(mc.hasAfterPay() ? View.VISIBLE : View.GONE);
        for (RadioButton radio : new RadioButton[]{paypalRadioButton, googlePayRadio, afterPayRadio}) {
            LayoutUtils.styleCheckorRadioButton(radio, mc.getPrimaryButtonColor());
        }
        renderCards();
        updateSelection();
    }

    private void renderCards() {
        cardsLinearLayout.removeAllViews();
        cardRadios.clear();
        for (CustomerCardModel card : paymentFacade.getCustomerCards()) {
            View row = getLayoutInflater().inflate(R.layout.list_item_payment_option_card, cardsLinearLayout, false);
            RadioButton radio = row.findViewById(R.id.payment_option_card_radio);
            radio.setText(getString(R.string.payment_option_card_text, card.getType(), card.getCardNumberLastFour()));
            radio.setTag(card);
            LayoutUtils.styleCheckorRadioButton(radio, mc.getPrimaryButtonColor());
            radio.setOnClickListener(v -> {
                selectedPaymentType = PaymentOptionSelectorView.PAYMENT_TYPE_CARD;
                selectedCard = card;
                updateSelection();
            });
            row.findViewById(R.id.payment_option_card_delete).setOnClickListener(v -> deleteCard(card));
            cardRadios.add(radio);
            cardsLinearLayout.addView(row);
        }
    }

    private void deleteCard(CustomerCardModel card) {
        showProgressView();
        paymentFacade.removePaymentCard(UserAccountController.getUserCustomerIdOrBlank(), card, response -> {
            hideProgressView();
            if (card.equals(selectedCard)) {
                selectedCard = null;
            }
            callbacks.deletedCreditCard();
            renderCards();
            updateSelection();
        }, new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });
    }

    private void updateSelection() {
        boolean card = TextUtils.isEmpty(selectedPaymentType) || PaymentOptionSelectorView.PAYMENT_TYPE_CARD.equals(selectedPaymentType);
        for (RadioButton radio : cardRadios) {
            radio.setChecked(card && radio.getTag().equals(selectedCard));
        }
        paypalRadioButton.setChecked(PaymentOptionSelectorView.PAYMENT_TYPE_PAYPAL.equals(selectedPaymentType));
        googlePayRadio.setChecked(PaymentOptionSelectorView.PAYMENT_TYPE_GOOGLE_PAY.equals(selectedPaymentType));
        afterPayRadio.setChecked(PaymentOptionSelectorView.PAYMENT_TYPE_AFTER_PAY.equals(selectedPaymentType));
    }

    public void cancelOnClick() {
        dismissAllowingStateLoss();
    }

    public void addCreditCardClick() {
        callbacks.startAddCreditCard();
        dismissAllowingStateLoss();
    }

    public void radioButtonPayPalOnClick() {
        selectedPaymentType = PaymentOptionSelectorView.PAYMENT_TYPE_PAYPAL;
        updateSelection();
    }

    public void radioButtonGooglePayOnClick() {
        selectedPaymentType = PaymentOptionSelectorView.PAYMENT_TYPE_GOOGLE_PAY;
        updateSelection();
    }

    public void radioButtonAfterPayOnClick() {
        selectedPaymentType = PaymentOptionSelectorView.PAYMENT_TYPE_AFTER_PAY;
        updateSelection();
    }

    /**
     * Applies the choice. A saved card whose security code must be entered first goes through
     * EnterCvvDialogFragment.
     */
    public void onMainCTAClicked() {
        if (PaymentOptionSelectorView.PAYMENT_TYPE_PAYPAL.equals(selectedPaymentType)) {
            callbacks.nativePaypal();
        } else if (PaymentOptionSelectorView.PAYMENT_TYPE_GOOGLE_PAY.equals(selectedPaymentType)) {
            callbacks.googlePay();
        } else if (PaymentOptionSelectorView.PAYMENT_TYPE_AFTER_PAY.equals(selectedPaymentType)) {
            callbacks.afterPay();
        } else if (selectedCard != null) {
            if (mc.shouldPromptCvv() && TextUtils.isEmpty(selectedCard.getCvc()) && !selectedCard.isCvvOptional()) {
                PSUtils.showDialogFragment(getParentFragmentManager(),
                        EnterCvvDialogFragment.newInstance(selectedCard.getPaymentId()), "EnterCvvDialogFragment");
            } else {
                callbacks.selectedCreditCard(selectedCard);
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public TextView getTitleView() {
        return titleTv;
    }

    @Override
    public ImageView getCloseIcon() {
        return cancelButton;
    }

    @Override
    public Integer getProgressText() {
        return null;
    }

    @Override
    public View getContentsContainer() {
        return contentsContainer;
    }

    @Override
    public ScrollView getTopLevelScrollView() {
        return sv;
    }

    @Override
    public View getBottomBar() {
        return bottomBar;
    }
}
