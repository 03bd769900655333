/*
 * Deep link for the "back" host; it supplies no intent and only contributes its URI part.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

public class BackDeeplink extends DeepLink {

    public BackDeeplink() {
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }

    @Override
    protected String getUriPart() {
        return "back";
    }
}
