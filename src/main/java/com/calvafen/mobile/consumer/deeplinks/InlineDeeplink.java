/*
 * Deep link for the "inline" host. It keeps only the URI's resource id and returns null for both
 * intent and URI part.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InlineDeeplink extends DeepLink {
    public String resourceID;

    public InlineDeeplink(Uri uri) {
        resourceID = getResourceID(uri);
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }

    @Override
    protected String getUriPart() {
        return null;
    }
}
