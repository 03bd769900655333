/*
 * Sends the signin deeplink to the merchant sign-in screen, built through the factory that sets
 * that screen up to launch sign-up, and shows a log-in icon in menus.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;

public class SignInDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        return MerchantSignInActivity.makeSignInIntentToLaunchSignUp(context);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_log_in_white;
    }

    @Override
    protected String getUriPart() {
        return "signin";
    }
}
