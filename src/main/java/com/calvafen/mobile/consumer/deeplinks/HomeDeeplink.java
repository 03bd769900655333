/*
 * Deep link for the "home" host, which opens the main screen with no tab extra.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class HomeDeeplink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected String getUriPart() {
        return "home";
    }
}
