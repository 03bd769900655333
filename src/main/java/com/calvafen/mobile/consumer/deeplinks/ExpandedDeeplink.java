/*
 * Deep link for the "expand" host. It ignores its URI and returns null for both intent and URI
 * part.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExpandedDeeplink extends DeepLink {


    public ExpandedDeeplink(Uri uri) {
        super();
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
