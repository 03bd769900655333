/*
 * Deep link for the "instagram" host. It opens the assigned main-screen tab when MainActivity
 * reports one, and otherwise opens the Instagram list screen. wouldGoTo accepts a current tab
 * whose link parses to this type, or the list activity itself. It overrides the menu icon with an
 * Instagram drawable.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class InstagramDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        final int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        // -1 signals that no tab is assigned to this link.
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        } else {
            return new Intent(context, InstagramListActivity.class);
        }
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            Tab currentTab = ((MainActivity)activity).getCurrentTab();
            if (currentTab != null) {
                Optional<String> deepLink = currentTab.getDeepLink();
                if (deepLink.isPresent()) {
                    DeepLink tabDeeplink = DeepLink.fromUri(Uri.parse(deepLink.get()));
                    // A current tab with a link decides the answer alone; the class check below
                    // applies only when there is no current tab or no tab link.
                    return tabDeeplink instanceof InstagramDeepLink;
                }
            }
        }
        return activity.getClass() == InstagramListActivity.class;
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_instagram;
    }

    @Override
    protected String getUriPart() {
        return "instagram";
    }
}
