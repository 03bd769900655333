/*
 * Opens the manage-addresses screen for the shippingoptions deeplink and shows a truck icon in
 * menus.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;

public class ShippingOptionsDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        // The link carries no parameters, so every instance gives the same manage-addresses
        // Intent.
        return ManageAddressesActivity.makeManageAddressesIntent(context);
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_truck;
    }

    @Override
    protected String getUriPart() {
        return "shippingoptions";
    }
}
