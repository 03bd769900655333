/*
 * Opens MyClosetActivity, turning on review mode from the uri's reviewMode query flag.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;

public class MyClosetDeeplink extends DeepLink {

    private Uri uri;

    MyClosetDeeplink(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Intent getIntent(Context context) {
        // A null uri or missing parameter gives false; getBooleanQueryParameter reads "false" and
        // "0" as false and any other value as true.
        boolean inReviewMode = uri != null && uri.getBooleanQueryParameter("reviewMode", false);
        return MyClosetActivity.newInstance(context, inReviewMode);
    }

    @Override
    protected String getUriPart() {
        return "mycloset";
    }

}
