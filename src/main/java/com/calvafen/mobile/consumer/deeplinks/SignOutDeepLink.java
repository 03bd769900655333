/*
 * Handles the signout deeplink by returning the Intent from LoginActivity.makeLogOutIntent, and
 * shows a log-out icon in menus.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;

public class SignOutDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        return LoginActivity.makeLogOutIntent(context);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_log_out_white;
    }

    @Override
    protected String getUriPart() {
        return "signout";
    }
}
