/*
 * Deep link that opens NotificationPreferenceActivity with no extras under the uri part
 * notifications.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.ui.misc.NotificationPreferenceActivity;

public class NotificationsDeepLink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, NotificationPreferenceActivity.class);
    }

    @Override
    protected String getUriPart() {
        return "notifications";
    }
}
