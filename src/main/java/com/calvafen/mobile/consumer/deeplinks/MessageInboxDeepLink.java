/*
 * Opens the message inbox as a MainActivity tab when one is mapped to this link, otherwise through
 * MessageInboxActivity.createIntent. wouldGoTo matches a MainActivity whose current tab link
 * parses to a MessageInboxDeepLink, or an activity whose exact class is MessageInboxActivity.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class MessageInboxDeepLink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        int tabPosition = MainActivity.getTabPositionByDeeplink(this);
        // A result of -1 from the lookup selects the standalone inbox screen.
        if (tabPosition != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabPosition);
            return intent;
        } else {
            return MessageInboxActivity.createIntent(context);
        }
    }

    @Override
    protected String getUriPart() {
        return "messageinbox";
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        if (activity instanceof MainActivity) {
            Tab tab = ((MainActivity) activity).getCurrentTab();
            if (tab != null) {
                Optional<String> deepLink = tab.getDeepLink();

                // A present tab link decides the result outright; only a MainActivity with no tab
                // or no tab link reaches the class check.
                if (deepLink.isPresent()) {
                    return DeepLink.fromUri(Uri.parse(deepLink.get())) instanceof MessageInboxDeepLink;
                }
            }
        }
        return activity.getClass() == MessageInboxActivity.class;
    }
}
