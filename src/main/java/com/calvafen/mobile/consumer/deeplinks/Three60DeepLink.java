/*
 * Opens the three60 deeplink on the MainActivity tab bound to it. When no tab is bound, it opens
 * Three60VideoViewActivity and passes the link's resource id as the VideoLink extra.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.Three60VideoViewActivity;

public class Three60DeepLink extends DeepLink {
    /**
     * Any code that reads the video link from the Intent must use this same extra key.
     */
    public final static String VIDEO_LINK_INTENT_EXTRA = "VideoLink";
    private final String videoLink;

    public Three60DeepLink(Uri uri) {
        videoLink = getResourceID(uri);
    }

    @Override
    public Intent getIntent(Context context) {
        int activeTabNumber = MainActivity.getTabPositionByDeeplink(this);
        // A value of -1 means no tab matches; only in that case is videoLink used.
        if (activeTabNumber != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", activeTabNumber);
            return intent;
        } else {
            Intent intent = new Intent(context, Three60VideoViewActivity.class);
            intent.putExtra(VIDEO_LINK_INTENT_EXTRA, videoLink);
            return intent;
        }
    }

    @Override
    protected String getUriPart() {
        return "three60";
    }
}
