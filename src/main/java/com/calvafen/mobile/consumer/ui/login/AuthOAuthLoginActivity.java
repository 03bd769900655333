/*
 * Starts Auth0's browser sign-in when the screen is first created, building the Auth0 client from
 * the mobile config's consumer key and the host of its access token URL. The callback moves each
 * outcome onto the UI thread. A dialog or an authentication error ends the screen. Success passes
 * the credentials to signIn, which posts them to the backend login through the account facade.
 * Once the backend accepts them, the screen stores the token for auto-login, offers fingerprint
 * enrollment, or simply returns RESULT_USER_SIGNED_IN to its caller.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;

import dagger.android.AndroidInjection;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Signs in through Auth0's hosted login page; the Auth0 credentials then sign the customer in to
 * the backend, and are kept for auto-login or fingerprint sign-in when the customer allows it.
 */
public class AuthOAuthLoginActivity extends AbstractStyledActivity {

    @Inject AccountMgmtFacade accountMgmtFacade;
    @Inject BiometricManager biometricManager;
    @Inject FirebaseCrashlytics firebaseCrashlytics;

    /**
     * Builds a plain intent with no extras; the result set in finishSignedIn only reaches a caller
     * that starts this screen for a result.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, AuthOAuthLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so the fields used by the login callbacks are set before anything
        // else runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated after the web login was
        // already launched; launching it again would open a second login page.
        if (savedInstanceState != null) {
            return;
        }
        MobileConfig mc = getMobileConfig();
        Auth0 auth0 = new Auth0(mc.getOAuth2ConsumerKey(), Uri.parse(mc.getOAuth2AccessTokenUrl()).getHost());
        auth0.setOIDCConformant(true);
        // The redirect scheme comes from the config's redirect URL. Commas in the scope string
        // become spaces, so "openid,profile,email" becomes "openid profile email"; with no
        // configured scope only "openid" is requested.
        WebAuthProvider.login(auth0)
                .withScheme(Uri.parse(mc.getOAuthRedirectUrl()).getScheme())
                .withScope(mc.getOAuth2AccessScopeString() != null ? mc.getOAuth2AccessScopeString().replace(',', ' ') : "openid")
                .start(this, new AuthCallback() {
                    @Override
                    public void onFailure(Dialog dialog) {
                        // Each branch posts to runOnUiThread before touching views or finishing;
                        // dismissing this dialog closes the screen and returns the user to the
                        // caller.
                        runOnUiThread(() -> {
                            dialog.setOnDismissListener(d -> finish());
                            dialog.show();
                        });
                    }

                    @Override
                    public void onFailure(AuthenticationException exception) {
                        // The exception is reported to Crashlytics, the user sees a generic
                        // invalid-login message, and the screen closes without setting a result.
                        firebaseCrashlytics.recordException(exception);
                        runOnUiThread(() -> {
                            ErrorHelper.alertUser(R.string.ui_login_merchant_sign_in_invalid_login_err);
                            finish();
                        });
                    }

                    @Override
                    public void onSuccess(Credentials credentials) {
                        runOnUiThread(() -> signIn(credentials));
                    }
                });
    }

    /**
     * Turns Auth0 credentials into the backend login request: type, access token, scope and ID
     * token go into one map under MerchantSignInActivity's keys, and that same map is what gets
     * stored for later sign-in.
     */
    private void signIn(Credentials credentials) {
        // The backend session expiry is recorded, in epoch milliseconds, only when Auth0 returned
        // one.
        if (credentials.getExpiresAt() != null) {
            BackendSessionController.setAuth0BackendSession(credentials.getExpiresAt().getTime());
        }
        HashMap<String, Object> token = new HashMap<>();
        token.put(MerchantSignInActivity.OAUTH_LOGIN_TOKEN_TYPE_PARAMETER, credentials.getType());
        token.put(MerchantSignInActivity.OAUTH_LOGIN_TOKEN_PARAMETER, credentials.getAccessToken());
        token.put(MerchantSignInActivity.OAUTH_LOGIN_SCOPE_PARAMETER, credentials.getScope());
        token.put(MerchantSignInActivity.OAUTH_LOGIN_ID_PARAMETER, credentials.getIdToken());
        showProgressView(R.string.ui_login_merchant_sign_in_signing_in_msg);
        // The dev-settings mobile config token is sent as null when none is set.
        accountMgmtFacade.login(token, DevSettingsController.getMobileConfigToken().orNull(), response -> {
            hideProgressView();
            // The response is parsed before branching because the stored email is read back from
            // the parsed profile.
            UserAccountController.parseLoginResponse(response, true);
            // Auto-login stores the token without asking. Otherwise a device that can use
            // biometrics gets the enrollment prompt, and every other device finishes at once. The
            // password argument is null because this flow has none.
            if (getMobileConfig().hasAutoLogin()) {
                UserAccountController.store(UserAccountController.getEmailFromProfile(), null, token, false);
                finishSignedIn();
            } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                // The dialog can't be cancelled, so one of its two buttons closes it, and either
                // way the dismiss listener finishes the screen signed in. Only the positive button
                // saves the token and marks fingerprint as enrolled.
                new AlertDialog.Builder(this)
                        .setPositiveButton(R.string.fingerprint_enrollment_confirm, (dialog, which) -> {
                            UserAccountController.store(UserAccountController.getEmailFromProfile(), null, token, false);
                            CalvaFenSettings.setBoolean(CalvaFenSettings.Setting.IS_FINGERPRINT_ENROLLED, true);
                        })
                        .setNegativeButton(R.string.fingerprint_enrollment_cancel, null)
                        .setView(R.layout.dialog_fingerprint_enrollment)
                        .setCancelable(false)
                        .setOnDismissListener(dialog -> finishSignedIn())
                        .show();
            } else {
                finishSignedIn();
            }
        }, new SimplePSErrorListener() {
            // On a backend error the overlay is removed and the screen finishes without setResult,
            // so the caller receives RESULT_CANCELED.
            @Override
            public void onResponse() {
                hideProgressView();
                finish();
            }
        });
    }

    /**
     * The result code tells the caller that sign-in completed.
     */
    private void finishSignedIn() {
        setResult(MerchantSignInActivity.RESULT_USER_SIGNED_IN);
        finish();
    }

    @Override
    protected String getCurrentScreen() {
        return "SIGN_IN";
    }
}
