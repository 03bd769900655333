/*
 * Turns Volley failures into PSErrorResponse callbacks for a PSErrorListener, after trying to
 * recover where it can. Backend errors arrive as a PSException cause. An invalid installation id
 * re-registers the device. Expired-session or account errors start auto-login when the mobile
 * config allows it and a stored credential exists. Other backend errors go to the caller
 * unchanged, and every non-backend failure is reported as NETWORK_ERROR. With a null wrapped
 * listener, logging, re-registration and auto-login still run, but nothing is delivered.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.PsLog;

public class PSErrorListenerWrapper implements Response.ErrorListener {

    private static final PsLog log = new PsLog(PSErrorListenerWrapper.class);
    private final PSErrorListener wrapped;
    private final String tag;
    /**
     * Copied from the wrapped listener at construction; it is false when no listener is given, so
     * auto-login stays allowed.
     */
    private final boolean shouldNotDoAutoLoginCall;

    public PSErrorListenerWrapper(String tag, PSErrorListener wrapped) {
        this.wrapped = wrapped;
        this.tag = tag;
        if (wrapped != null) {
            shouldNotDoAutoLoginCall = wrapped.shouldNotCallAutologin;
        } else {
            shouldNotDoAutoLoginCall = false;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        if (volleyError != null) {
            log.d("Volley error" + volleyError.toString());
        }

        // PSRequest wraps a backend error body in a VolleyError whose cause is a PSException, so
        // this branch handles server-reported errors and the else branch handles transport and
        // parse failures.
        if (volleyError.getCause() instanceof PSException) {
            MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
            PSErrorResponse errorResponse = ((PSException) volleyError.getCause()).getResponse();
            final String errorCode = errorResponse.getErrorCode();
            AsyncNetworkManager.log.i("[" + tag + "] Response has error: " + errorResponse.toString());
            // Looks for a stored credential in order: password, then the second password store,
            // then the token, keeping the first non-empty one. It is used only to decide below
            // whether auto-login may run.
            String password = CalvaFenSettings.retrievePassword();
            if (password == null || password.isEmpty()) {
                password = CalvaFenSettings.retrievePasswordV2();
            }
            if (password == null || password.isEmpty()) {
                password = CalvaFenSettings.retrieveToken();
            }
            if ("INVALID_INSTALLATION_ID".equalsIgnoreCase(errorCode)) {
                // re-register the device, then report a generic error to the caller
                CalvaFenApplication instance = CalvaFenApplication.getInstance();
                // Either way, the caller gets a failure: the generic localized message if
                // registration succeeds, or the registration error if it fails. The original
                // request is not retried here.
                instance.getRegistrationFacade().registerDevice(BackendSessionController.getBackendSessionId(), value -> {
                            if (wrapped != null) {
                                wrapped.onError(new PSErrorResponse("", instance.getString(R.string.ui_misc_generic_err)));
                            }
                        }, new PSErrorListener() {
                            @Override
                            public void onError(PSErrorResponse error) {
                                String response = (error != null && error.getErrorMessage() != null) ? error.getErrorMessage() : "";
                                log.w("Failed on register device call" + response);
                                if (wrapped != null) {
                                    wrapped.onError(error);
                                }
                            }
                        }, true,
                        false
                );

            } else if (mobileConfig != null && mobileConfig.hasAutoLogin() && !shouldNotDoAutoLoginCall && password != null && !password.isEmpty()) {
                // Only these two codes trigger auto-login, compared case-insensitively. For
                // example, INVALID_LOGIN under the same conditions goes straight to the caller.
                if ("SESSION_EXPIRED".equalsIgnoreCase(errorCode)
                        || "ACCOUNT_ERROR".equalsIgnoreCase(errorCode)) {
                    // Passes the original error and the caller's listener to auto-login instead of
                    // calling onError here.
                    UserAccountController.autoLogin(errorResponse, null, wrapped);
                } else if (wrapped != null) {
                    wrapped.onError(errorResponse);
                }
            } else if (wrapped != null) {
                wrapped.onError(errorResponse);
            }
        } else {
            if (wrapped != null) {
                // Failures without a PSException cause, such as timeouts or JSON parse errors, get
                // the NETWORK_ERROR code and Volley's message, which may be null.
                wrapped.onError(new PSErrorResponse("NETWORK_ERROR", volleyError.getLocalizedMessage()));
            }
        }
    }
}
