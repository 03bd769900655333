/*
 * Deep link for the "licenses" host. It always opens the license screen and keeps the base menu
 * icon.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.ui.misc.LicenseActivity;

public class LicensesDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, LicenseActivity.class);
    }

    @Override
    protected String getUriPart() {
        return "licenses";
    }
}
