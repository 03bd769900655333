/*
 * Deep link for the "collections" host. It opens the main screen on the tab assigned to this link
 * when MainActivity reports one, and otherwise opens the collection overview screen. wouldGoTo
 * accepts a main-screen tab whose link parses to this type, or the overview activity itself.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class CollectionOverviewListDeeplink extends DeepLink {
    public CollectionOverviewListDeeplink(){
        super();
    }

    @Override
    public Intent getIntent(Context context) {
        // -1 means no tab is assigned, so the standalone overview screen is used instead.
        final int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        } else {
            return new Intent(context, CollectionOverviewActivity.class);
        }
    }

    @Override
    protected String getUriPart() {
        return "collections";
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            Tab currentTab = ((MainActivity)activity).getCurrentTab();
            if (currentTab != null) {
                Optional<String> deepLink = currentTab.getDeepLink();
                if (deepLink.isPresent()) {
                    DeepLink tabDeeplink = DeepLink.fromUri(Uri.parse(deepLink.get()));
                    // When the current tab has a link, this result is final; the class comparison
                    // below is reached only when there is no current tab or no tab link.
                    return tabDeeplink instanceof CollectionOverviewListDeeplink;
                }
            }
        }
        return activity.getClass() == CollectionOverviewActivity.class;
    }
}
