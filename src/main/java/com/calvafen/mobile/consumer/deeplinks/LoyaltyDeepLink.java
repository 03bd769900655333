/*
 * Routes a loyalty deep link either to a tab of MainActivity or to LoyaltyActivity, and reports
 * whether a given screen already shows loyalty content. The constructor keeps only the id that
 * getResourceID reads from the uri. getIntent asks MainActivity for a tab position and falls back
 * to LoyaltyActivity with that id when the answer is -1. wouldGoTo checks the current MainActivity
 * tab's own deep link first, so a tab configured with a loyalty link counts as a match.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class LoyaltyDeepLink extends DeepLink {

    public static final String URI_PART = "loyalty";

    public static final String REWARD_HISTORY = "rewardHistory";
    public static final String CASH_HISTORY = "cashRewardsHistory";

    /**
     * Passed on only when the LoyaltyActivity route is taken; the tab route drops it.
     */
    private final String entityId;

    public LoyaltyDeepLink(Uri uri) {
        this.entityId = getResourceID(uri);
    }

    @Override
    public Intent getIntent(Context context) {
        int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        // -1 means no tab is mapped to this link; any other value becomes the TabNumber extra so
        // MainActivity opens that tab.
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        } else {
            Intent intent = new Intent(context, LoyaltyActivity.class);
            intent.putExtra("entityId", this.entityId);
            return intent;
        }
    }

    @Override
    protected String getUriPart() {
        return URI_PART;
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            Tab tab = ((MainActivity) activity).getCurrentTab();
            if (tab != null) {
                Optional<String> deepLink = tab.getDeepLink();

                // A present tab link decides the result outright, so a tab link that parses to any
                // other DeepLink type returns false without reaching the class check.
                if (deepLink.isPresent()) {
                    return DeepLink.fromUri(Uri.parse(deepLink.get())) instanceof LoyaltyDeepLink;
                }
            }
        }
        return activity.getClass() == LoyaltyActivity.class;
    }
}
