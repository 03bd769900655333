/*
 * Builds a one-button alert whose message is a format string filled in with the product name
 * passed to newInstance.
 */
package com.calvafen.mobile.consumer.ui.product.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calvafen.mobile.consumer.R;

/**
 * Confirms that the customer has entered the raffle for the named product.
 */
public class RaffleEnteredDialog extends DialogFragment {
    private static final String ARG_PRODUCT_NAME = "ARG_PRODUCT_NAME";

    public static RaffleEnteredDialog newInstance(String productName) {
        RaffleEnteredDialog dialog = new RaffleEnteredDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_NAME, productName);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bundle.getString with a default returns "" when the key is absent or holds null. So
        // newInstance(null) shows the message with an empty name rather than the text "null". The
        // OK button has no listener and only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.raffle_entered_title)
                .setMessage(getString(R.string.raffle_entered_message, requireArguments().getString(ARG_PRODUCT_NAME, "")))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
