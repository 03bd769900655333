/*
 * Shows a one-button alert whose message is formatted from the size and stores strings passed to
 * newInstance; the stores value arrives as a single string and is shown as given.
 */
package com.calvafen.mobile.consumer.ui.product.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calvafen.mobile.consumer.R;

/**
 * Shows what the customer entered the raffle with: the size and the pickup stores.
 */
public class RaffleSubmissionDetailsDialog extends DialogFragment {
    private static final String ARG_SIZE = "ARG_SIZE";
    private static final String ARG_STORES = "ARG_STORES";

    /**
     * Both values go into the arguments bundle so they survive the fragment being recreated; a
     * null value is later shown as an empty string.
     */
    public static RaffleSubmissionDetailsDialog newInstance(String size, String stores) {
        RaffleSubmissionDetailsDialog dialog = new RaffleSubmissionDetailsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_SIZE, size);
        args.putString(ARG_STORES, stores);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the dialog was not built through
        // newInstance.
        Bundle args = requireArguments();
        // Size fills the first format argument and stores the second; for example,
        // newInstance("9", "Main St") passes "9" and then "Main St", and a missing or null value
        // becomes "".
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.raffle_submission_details_title)
                .setMessage(getString(R.string.raffle_submission_details_message,
                        args.getString(ARG_SIZE, ""), args.getString(ARG_STORES, "")))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
