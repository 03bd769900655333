/*
 * Opens VimeoVideoActivity for the video id taken from the deeplink's id query parameter; the
 * class is visible only inside the deeplinks package.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.misc.VimeoVideoActivity;

class VimeoDeeplink extends DeepLink {

    private String vimeoVideId;

    public VimeoDeeplink(Uri uri) {
        if (uri != null) {
            // A null URI or a missing parameter leaves the id null, and that null is still passed
            // to the activity.
            vimeoVideId = uri.getQueryParameter("id");
        }
    }

    @Override
    public Intent getIntent(Context context) {
        return VimeoVideoActivity.createIntent(context, vimeoVideId);
    }

    @Override
    protected String getUriPart() {
        return "vimeo";
    }
}
