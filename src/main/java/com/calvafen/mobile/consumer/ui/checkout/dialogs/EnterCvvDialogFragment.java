package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Asks for the security code of a saved card before it is used to pay; the card then goes to the
 * host's PaymentOptionsCallbacks.
 */
public class EnterCvvDialogFragment extends BaseDialogFragment {

    private static final String ARG_PAYMENT_ID = "ARG_PAYMENT_ID";

    @Inject PaymentFacade paymentFacade;

    private View root;

    public static EnterCvvDialogFragment newInstance(String paymentId) {
        Bundle args = new Bundle();
        args.putString(ARG_PAYMENT_ID, paymentId);
        EnterCvvDialogFragment fragment = new EnterCvvDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.dialog_enter_cvv, container);
        root.findViewById(R.id.dialog_enter_cvv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        root.findViewById(R.id.dialog_enter_cvv_cta).setOnClickListener(v -> onConfirm());
        return root;
    }

    private void onConfirm() {
        String paymentId = getArguments() != null ? getArguments().getString(ARG_PAYMENT_ID) : null;
        CustomerCardModel card = null;
        for (CustomerCardModel customerCard : paymentFacade.getCustomerCards()) {
            if (customerCard.getPaymentId() != null && customerCard.getPaymentId().equals(paymentId)) {
                card = customerCard;
            }
        }
        if (card == null) {
            dismissAllowingStateLoss();
            return;
        }
        String cvv = ((EditText) root.findViewById(R.id.dialog_enter_cvv_edittext)).getText().toString().trim();
        card.setCvc(cvv);
        if (!card.isValidCvc()) {
            card.setCvc(null);
            ErrorHelper.alertUser(R.string.enter_cvv_invalid);
            return;
        }
        if (getActivity() instanceof PaymentOptionsDialogFragment.PaymentOptionsCallbacks) {
            ((PaymentOptionsDialogFragment.PaymentOptionsCallbacks) getActivity()).selectedCreditCard(card);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View getContentsContainer() {
        return root.findViewById(R.id.dialog_enter_cvv_container);
    }

    @Override
    public TextView getTitleView() {
        return root.findViewById(R.id.dialog_enter_cvv_title);
    }

    @Override
    public ImageView getCloseIcon() {
        return root.findViewById(R.id.dialog_enter_cvv_cancel);
    }

    @Override
    public Integer getProgressText() {
        return null;
    }
}
