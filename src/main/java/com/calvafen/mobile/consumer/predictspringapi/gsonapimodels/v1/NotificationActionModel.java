/*
 * Gson model of a notification action with icon, text and deep link. isValid passes all three
 * fields to the inherited notNull helper, and getDeepLink parses the stored string into a new Uri
 * on each call.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

public class NotificationActionModel extends AbstractValidatedModel {
    @SerializedName("icon")
    private String icon;

    @SerializedName("deepLink")
    private String deepLink;

    @SerializedName("text")
    private String text;

    @Override
    public boolean isValid() {
        return notNull(icon, text, deepLink);
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public Uri getDeepLink() {
        return Uri.parse(deepLink);
    }
}
