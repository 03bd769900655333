/*
 * Shows a confirm/cancel alert. On confirm, it sends a DECLINED status through the injected raffle
 * facade, using the ids and names that newInstance stored in the fragment arguments. Injection in
 * onAttach has to run before the confirm button can reach decline. When the host is the product
 * detail activity, its details fragment shows a progress view during the request and is refreshed
 * on success. The progress view is hidden on both success and failure, and a failure also alerts
 * the user.
 */
package com.calvafen.mobile.consumer.ui.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Asks the raffle winner to confirm declining the pickup; on confirmation the entry is set to
 * DECLINED and the product page is refreshed.
 */
public class RaffleDeclineDialog extends DialogFragment {
    /**
     * The status value handed to the facade, and the only status this dialog ever requests.
     */
    private static final String ENTRY_STATUS_DECLINED = "DECLINED";
    /**
     * Argument keys: each one is written once in newInstance and read once in decline.
     */
    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private static final String ARG_RAFFLE_ID = "ARG_RAFFLE_ID";
    private static final String ARG_VARIANT_GROUP_ID = "ARG_VARIANT_GROUP_ID";
    private static final String ARG_FIRST_NAME = "ARG_FIRST_NAME";
    private static final String ARG_LAST_NAME = "ARG_LAST_NAME";
    private static final String ARG_CUSTOMER_ID = "ARG_CUSTOMER_ID";
    private static final String ARG_STORE_ID = "ARG_STORE_ID";

    /**
     * Package-visible rather than private so the members injector can assign it directly; it stays
     * null until onAttach runs.
     */
    @Inject
    RaffleFacade raffleFacade;

    /**
     * Every value goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment; a null value is stored and later passed on as null.
     */
    public static RaffleDeclineDialog newInstance(String productId, String raffleId, String variantGroupId,
                                                  String firstName, String lastName, String customerId,
                                                  String storeId) {
        RaffleDeclineDialog dialog = new RaffleDeclineDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        args.putString(ARG_RAFFLE_ID, raffleId);
        args.putString(ARG_VARIANT_GROUP_ID, variantGroupId);
        args.putString(ARG_FIRST_NAME, firstName);
        args.putString(ARG_LAST_NAME, lastName);
        args.putString(ARG_CUSTOMER_ID, customerId);
        args.putString(ARG_STORE_ID, storeId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        // Injecting before super.onAttach sets raffleFacade before any later lifecycle callback,
        // including the button click that calls decline.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The confirm button runs decline; the cancel button has no listener and only dismisses
        // the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.raffle_decline_title)
                .setMessage(R.string.raffle_decline_message)
                .setPositiveButton(R.string.raffle_decline_confirm, (dialog, which) -> decline())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void decline() {
        // requireArguments throws IllegalStateException if the dialog was created without
        // newInstance.
        Bundle args = requireArguments();
        FragmentActivity activity = getActivity();
        // The host is looked up at click time. Under any other activity, or when no details
        // fragment is returned, productFragment is null; the request is still sent, but nothing
        // shows progress or refreshes.
        ProductDetailsFragment productFragment = (activity instanceof ProductDetailV2Activity)
                ? ((ProductDetailV2Activity) activity).getProductDetailsFragment() : null;
        if (productFragment != null) {
            productFragment.showProgressView();
        }
        // changeStatus takes the store id right after the variant group id, not last as
        // newInstance does, so keep these positions matched to the facade's signature when
        // editing.
        raffleFacade.changeStatus(args.getString(ARG_PRODUCT_ID), args.getString(ARG_RAFFLE_ID),
                args.getString(ARG_VARIANT_GROUP_ID), args.getString(ARG_STORE_ID),
                args.getString(ARG_FIRST_NAME), args.getString(ARG_LAST_NAME),
                args.getString(ARG_CUSTOMER_ID), ENTRY_STATUS_DECLINED,
                ignore -> {
                    // Both callbacks capture the fragment found at click time, so they update that
                    // instance even after this dialog has been dismissed.
                    if (productFragment != null) {
                        productFragment.refreshView();
                        productFragment.hideProgressView();
                    }
                },
                new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        if (productFragment != null) {
                            productFragment.hideProgressView();
                        }
                        // The alert is shown on every failure, whether or not a product fragment
                        // was found.
                        ErrorHelper.alertUser(R.string.raffle_decline_error);
                    }
                });
    }
}
