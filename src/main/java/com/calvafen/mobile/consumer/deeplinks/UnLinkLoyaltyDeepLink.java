/*
 * Unlinks the loyalty account as a side effect of building its Intent. It empties the coupon list,
 * deletes the stored loyalty id, clears the in-memory loyalty profile and returns an Intent that
 * resets the mobile config.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Promotions;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;

import java.util.ArrayList;

public class UnLinkLoyaltyDeepLink extends DeepLink {

    /**
     * These side effects happen even if the Intent is never started, so calling getIntent just to
     * inspect the target would unlink the account.
     */
    @Override
    public Intent getIntent(Context context) {
        CartManager.addCouponCodeToList(new ArrayList<Promotions>());
        CalvaFenSettings.removePreference(CalvaFenSettings.Setting.LOYALTY_ID);
        CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.absent());
        Intent intent = WaitForMobileConfigActivity.makeResetMobileConfigIntent(context);
        // Flags the application to recreate its tabs once the loyalty state is gone.
        CalvaFenApplication.getInstance().setRecreateTabs(true);
        return intent;
    }

    @Override
    protected String getUriPart() {
        return "unlinkLoyalty";
    }
}
