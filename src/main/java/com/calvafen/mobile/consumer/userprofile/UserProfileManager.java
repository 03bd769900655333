package com.calvafen.mobile.consumer.userprofile;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;

/**
 * Guards screens that need a signed-in customer: when the backend session is missing or expired
 * it asks the user to sign in again and opens the sign-in screen.
 */
public class UserProfileManager {

    /**
     * Default request code; callers of the three-argument form pass their own to tell sign-in
     * results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private static UserProfileManager instance;

    private UserProfileManager() {
    }

    public static synchronized UserProfileManager getInstance() {
        if (instance == null) {
            instance = new UserProfileManager();
        }
        return instance;
    }

    /**
     * @return the backend session id, or null after prompting for sign-in
     */
    @Nullable
    public static String maybeGetBackendSessionId(Activity activity) {
        if (maybePromptForLogin(activity)) {
            return null;
        }
        // An absent session id is returned as null.
        return BackendSessionController.getBackendSessionId().orNull();
    }

    /**
     * @return true when there is no valid session and the user was asked to sign in
     */
    public static boolean maybePromptForLogin(Activity activity) {
        return maybePromptForLogin(activity, null, REQUEST_CODE_LOGIN);
    }

    public static boolean maybePromptForLogin(Activity activity, @Nullable Runnable onCancel, int requestCode) {
        if (BackendSessionController.hasValidBackendSession()) {
            return false;
        }
        // An expired session gets the expired message, and a missing one the plain sign-in
        // message.
        promptForLogin(activity, BackendSessionController.hasExpiredBackendSession()
                ? R.string.ui_login_check_login_dlg_expired : R.string.ui_login_check_login_dlg_msg, onCancel, requestCode);
        return true;
    }

    /**
     * The server said the session expired: it is cleared and the user is asked to sign in again.
     */
    public static void promptForExpiredLogin(Activity activity) {
        // Cleared first so later session checks fail too and each guarded screen prompts again.
        BackendSessionController.clearBackendSession();
        CalvaFenApplication.getInstance().loggedIn = false;
        promptForLogin(activity, R.string.ui_login_check_login_dlg_expired, null, REQUEST_CODE_LOGIN);
    }

    public static void promptForLogin(Activity activity, int messageId, @Nullable Runnable onCancel, int requestCode) {
        // No dialog is shown then, yet maybePromptForLogin still returns true and callers act as
        // if the user was asked.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user must pick a button; onCancel runs only for the negative
        // button. The sign-in result returns to this activity under requestCode.
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(R.string.ui_login_check_login_dlg_pos, (dialog, which) -> activity.startActivityForResult(
                        MerchantSignInActivity.makeSignInIntent(activity, false, false), requestCode))
                .setNegativeButton(R.string.ui_login_check_login_dlg_neg, (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .show();
    }
}
