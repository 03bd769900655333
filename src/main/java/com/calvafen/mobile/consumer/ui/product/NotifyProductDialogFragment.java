/*
 * Shows a dialog where the user enters or confirms an email address and submits it, together with
 * a product id and a variant id, through NotifyMeFacade. newInstance packs the three values into
 * the arguments, and onAttach injects the facade. onCreateView reads the arguments back into
 * fields, and onViewCreated styles the view, pre-fills the email and raises the keyboard.
 * ctaOnClick validates the address and allows only one request at a time, using isMakingCall,
 * which the success and error callbacks clear. onDismiss hides the keyboard again.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class NotifyProductDialogFragment extends DialogFragment {

    /**
     * newInstance writes and onCreateView reads the arguments with these same keys, so a value
     * survives the round trip, including when the fragment is recreated.
     */
    private static final String ARG_PRODUCT_VARIANT_ID = "ARG_PRODUCT_VARIANT_ID";

    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";

    private static final String ARG_EMAIL_ID = "ARG_EMAIL_ID";

    @Inject
    NotifyMeFacade notifyMeFacade;

    @BindView(R.id.notify_product_dialog_edittext)
    EditText emailEdittextName;

    @BindView(R.id.notify_product_create_cancel)
    ImageView dialogCancelButton;

    @BindView(R.id.title)
    TextView titleTv;

    private String productId;
    private String variantGroupId;
    private String emailId;
    /**
     * Set when a request is sent and cleared by whichever callback runs; while it is set,
     * ctaOnClick refuses a second submission.
     */
    boolean isMakingCall = false;

    /**
     * Only non-empty values are stored, so a null or empty id is simply absent from the arguments
     * and onCreateView falls back to its defaults for it.
     */
    public static NotifyProductDialogFragment newInstance(String emailId, String productId, String variantId) {
        Bundle arg = new Bundle();
        if (!TextUtils.isEmpty(variantId)) {
            arg.putString(ARG_PRODUCT_VARIANT_ID, variantId);
        }

        if (!TextUtils.isEmpty(productId)) {
            arg.putString(ARG_PRODUCT_ID, productId);
        }

        if (!TextUtils.isEmpty(emailId)) {
            arg.putString(ARG_EMAIL_ID, emailId);
        }

        NotifyProductDialogFragment fragment = new NotifyProductDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so notifyMeFacade is set before any later lifecycle
        // step or click can use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pdp_notify, container);
        ButterKnife.bind(this, view);

        // When absent, emailId and variantGroupId default to an empty string, but productId stays
        // null if newInstance was given no product id.
        if (getArguments() != null) {
            productId = getArguments().getString(ARG_PRODUCT_ID);
            emailId = getArguments().getString(ARG_EMAIL_ID, "");
            variantGroupId = getArguments().getString(ARG_PRODUCT_VARIANT_ID, "");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //the following way to apply styles only works with view group
        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) view);
        }


        if (MobileConfigManager.getInstance().getMobileConfig().isDialogTitleUpperCase()) {
            titleTv.setAllCaps(true);
        } else {
            titleTv.setAllCaps(false);
        }

        emailEdittextName.setText(emailId);
        // Focus and the keyboard request are posted so they run on a later pass of the main
        // thread, after the view has been added to the dialog window.
        emailEdittextName.post(() -> {
            emailEdittextName.requestFocus();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) emailEdittextName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(emailEdittextName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        String crossIconUrl = MobileConfigManager.getInstance().getMobileConfig().getDialogCrossIcon();

        // The remote close icon is loaded only while the host activity is alive and a URL is
        // configured; otherwise the icon from the layout stays.
        if (PSUtils.isActivityAlive(getContext()) &&
                !TextUtils.isEmpty(crossIconUrl)) {

            Glide.with(dialogCancelButton)
                    .setDefaultRequestOptions(new RequestOptions()
                            .fallback(R.drawable.ic_close_black))
                    .load(crossIconUrl)
                    .into(dialogCancelButton);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog takes 90% of the screen width, so a 1080 px wide screen gives 972 px,
                // and its height wraps the content. The transparent background lets the layout
                // draw its own background instead of the window's default one.
                int width = (int) (0.9 * LayoutUtils.getScreenWidth());
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard raised in onViewCreated; HIDE_NOT_ALWAYS closes it here because it
        // was shown with SHOW_IMPLICIT rather than forced.
        InputMethodManager imm =
                (InputMethodManager) emailEdittextName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onDismiss(dialog);
    }

    @OnClick(R.id.notify_product_create_cancel)
    public void cancelOnClick() {
        // dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
        // where dismiss would throw.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.notify_product_dialog_cta)
    public void ctaOnClick() {
        // A tap while a request is pending only shows a message, so the same address is not sent
        // twice.
        if (isMakingCall) {
            ErrorHelper.alertUser(R.string.notify_making_call);
            return;
        }

        String email = emailEdittextName.getText().toString();
        // An invalid address stops here with a message and leaves isMakingCall false, so the user
        // can correct the text and tap again.
        if (!PSUtils.isValidEmail(email)) {
            ErrorHelper.alertUser(R.string.notify_invalid_email);
        } else {
            isMakingCall = true;
            notifyMeFacade.callNotifyProduct(email,
                    productId,
                    variantGroupId,
                    (product) -> {
                        if (product != null && !TextUtils.isEmpty(product.getStatusMessage())) {
                            ErrorHelper.alertUser(product.getStatusMessage());
                        } else {
                            ErrorHelper.alertUser(R.string.notify_success);
                        }
                        isMakingCall = false;
                        dismissAllowingStateLoss();
                    },
                    new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                            isMakingCall = false;
                        }
                    });
        }
    }
}
