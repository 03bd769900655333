/*
 * Shows a dialog with the email prefilled from its argument. On the button tap it checks the entry
 * and posts it to the forgot-password endpoint. While the request runs, the base class overlay
 * hides the form. A successful response shows the server's message, or a default confirmation, and
 * closes the dialog. An error only removes the overlay, so the customer can edit the email and try
 * again.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ForgotPasswordResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.util.ErrorHelper;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Asks for the account email and requests a password reset mail for it.
 */
public class ForgotPasswordDialogFragment extends BaseDialogFragment {

    private static final String ARG_EMAIL = "ARG_EMAIL";
    private static final String FORGOT_PASSWORD_PATH = "v2/customer/forgot";

    @Inject AsyncNetworkManager asyncNetworkManager;

    private View root;

    /**
     * The email may be null, which leaves the field empty.
     */
    public static ForgotPasswordDialogFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        ForgotPasswordDialogFragment fragment = new ForgotPasswordDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so asyncNetworkManager is set before the base
        // class reads the config.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // root is kept because the base class getters find their views through it, so they return
        // nothing useful until this method has run.
        root = inflater.inflate(R.layout.dialog_forgot_password, container);
        EditText emailEditText = root.findViewById(R.id.forgot_password_email);
        if (getArguments() != null) {
            emailEditText.setText(getArguments().getString(ARG_EMAIL));
        }
        root.findViewById(R.id.forgot_password_close).setOnClickListener(v -> dismissAllowingStateLoss());
        root.findViewById(R.id.forgot_password_cta).setOnClickListener(v -> {
            String email = emailEditText.getText().toString().trim();
            // An empty or invalid address shows an alert and keeps the dialog open without sending
            // a request.
            if (TextUtils.isEmpty(email) || !CalvaFenSettings.isValidEmail(email)) {
                ErrorHelper.alertUser(R.string.ui_invalid_email);
                return;
            }
            requestReset(email);
        });
        return root;
    }

    private void requestReset(String email) {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        showProgressView();
        // The path constant is passed twice to the post call, as its first and third arguments.
        asyncNetworkManager.doGsonPost(FORGOT_PASSWORD_PATH, body, FORGOT_PASSWORD_PATH,
                (ForgotPasswordResponse response) -> {
                    hideProgressView();
                    // A non-empty server message takes precedence over the default success string,
                    // so the customer sees whatever the backend reports.
                    if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                        ErrorHelper.alertUser(response.getMessage());
                    } else {
                        ErrorHelper.alertUser(R.string.reset_password_success);
                    }
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws when
                    // the response arrives after the host has saved its state.
                    dismissAllowingStateLoss();
                }, new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        // The dialog stays open with the typed email intact, so a retry only needs
                        // another tap.
                        hideProgressView();
                    }
                }, ForgotPasswordResponse.class, true, Optional.absent());
    }

    @Override
    public View getContentsContainer() {
        return root.findViewById(R.id.forgot_password_container);
    }

    @Override
    public TextView getTitleView() {
        return root.findViewById(R.id.forgot_password_title);
    }

    @Override
    public ImageView getCloseIcon() {
        return root.findViewById(R.id.forgot_password_close);
    }

    @Override
    public Integer getProgressText() {
        // Null selects the base class's default loading label.
        return null;
    }
}
