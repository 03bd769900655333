/*
 * Deep link for the "adsloyalty" host. It opens the main screen on whichever configured tab
 * carries this same kind of link, or else opens the standalone ads loyalty screen. wouldGoTo uses
 * the same tab test to tell whether an activity already shows this destination.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class AdsLoyaltyDeeplink extends DeepLink {
    public AdsLoyaltyDeeplink() {
        super();
    }

    @Override
    public Intent getIntent(Context context) {
        // Each tab's deep link string is parsed back through DeepLink.fromUri and compared by
        // type, so a tab matches whatever text its link has, as long as the host is "adsloyalty".
        // The first matching tab in list order wins, and its position travels in the "TabNumber"
        // extra.
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        for (Tab tab : mobileConfig.getTabs()) {
            Optional<String> deepLink = tab.getDeepLink();
            if (deepLink.isPresent()) {
                DeepLink tabDeeplink = DeepLink.fromUri(Uri.parse(deepLink.get()));
                if (tabDeeplink instanceof AdsLoyaltyDeeplink) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("TabNumber", tab.getPosition());
                    return intent;
                }
            }
        }

        // Reached when no tab's link resolves to this type, including when no tab has a deep link
        // at all.
        return new Intent(context, AdsLoyaltyActivity.class);
    }

    @Override
    protected String getUriPart() {
        return "adsloyalty";
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        // For the main screen, the answer depends only on the current tab's link when one is
        // present. With no current tab or no link, the check falls through to the class comparison
        // below, which is false for MainActivity.
        if (activity instanceof MainActivity) {
            Tab currentTab = ((MainActivity)activity).getCurrentTab();
            if (currentTab != null) {
                Optional<String> deepLink = currentTab.getDeepLink();
                if (deepLink.isPresent()) {
                    DeepLink tabDeeplink = DeepLink.fromUri(Uri.parse(deepLink.get()));
                    return tabDeeplink instanceof AdsLoyaltyDeeplink;
                }
            }
        }
        return activity.getClass() == AdsLoyaltyActivity.class;
    }
}
