/*
 * Dialog that lets the user choose between credit on delivery, cash on delivery and credit card,
 * then reports the choice to the hosting activity. newInstance stores the current method's backend
 * id in the arguments. onCreateDialog uses that id to preselect a radio button. The select button
 * maps the checked button back to an enum value, notifies the listener and dismisses the dialog.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calvafen.mobile.consumer.R;

public class CashOnDeliveryDialog extends DialogFragment {
    /**
     * The backend id is what the arguments carry. CREDIT_CARD has a null id, so it can never be
     * preselected.
     */
    public enum MethodPaymentType {
        CC_ON_DELIVERY("Credit"),
        CASH_ON_DELIVERY("Cash"),
        CREDIT_CARD(null),;

        private final String backendId;

        MethodPaymentType(String backendId) {
            this.backendId = backendId;
        }

        public String getBackendId() {
            return backendId;
        }
    }

    private static String PAYMENT_TYPE_KEY = "PAYMENT_TYPE_KEY";
    private Listener listener;

    public interface Listener {
        void onPaymentMethodTypeSelectClick(MethodPaymentType paymentType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a host that lacks the listener fails as soon as the dialog
        // attaches rather than on the first tap.
        if (!(getActivity() instanceof Listener)) {
            throw new IllegalStateException("Host must implement listener");
        }
        listener = (Listener) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        View layout = View.inflate(getContext(), R.layout.dialog_cod, null);
        dialogBuilder.setView(layout);

        Dialog alert = dialogBuilder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final RadioGroup optionsGroup = layout.findViewById(R.id.dialog_cod_options);

        if(getArguments() != null) {
            String type = getArguments().getString(PAYMENT_TYPE_KEY, null);
            // equals is called on the enum's non-null id, so a null or missing type is fine. In
            // that case neither branch runs and the layout's own default selection stays.
            if (MethodPaymentType.CC_ON_DELIVERY.getBackendId().equals(type)) {
                optionsGroup.check(R.id.dialog_cod_cb_2);
            } else if (MethodPaymentType.CASH_ON_DELIVERY.getBackendId().equals(type)){
                optionsGroup.check(R.id.dialog_cod_cb_1);
            }
        }

        layout.findViewById(R.id.dialog_cod_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no button is checked, the listener is not called but the dialog still closes.
                if(optionsGroup.getCheckedRadioButtonId() == R.id.dialog_cod_cb_3) {
                    listener.onPaymentMethodTypeSelectClick(MethodPaymentType.CREDIT_CARD);
                } else if(optionsGroup.getCheckedRadioButtonId() == R.id.dialog_cod_cb_2){
                    listener.onPaymentMethodTypeSelectClick(MethodPaymentType.CC_ON_DELIVERY);
                } else if(optionsGroup.getCheckedRadioButtonId() == R.id.dialog_cod_cb_1) {
                    listener.onPaymentMethodTypeSelectClick(MethodPaymentType.CASH_ON_DELIVERY);
                }

                // Allowing state loss lets the dialog close even after the host has saved its
                // state, where a plain dismiss could throw.
                dismissAllowingStateLoss();
            }
        });
        return alert;
    }

    public static CashOnDeliveryDialog newInstance(@Nullable MethodPaymentType paymentType) {
        CashOnDeliveryDialog dialog = new CashOnDeliveryDialog();
        // A null type leaves the arguments unset, which onCreateDialog handles. CREDIT_CARD stores
        // a null string, which selects nothing.
        if(paymentType != null) {
            Bundle bundle = new Bundle();
            bundle.putString(PAYMENT_TYPE_KEY, paymentType.getBackendId());
            dialog.setArguments(bundle);
        }
        return dialog;
    }
}
