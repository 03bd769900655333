/*
 * Deep link for the plain main screen: it opens MainActivity with no extras and matches an
 * activity only by exact class.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public class MainActivityDeepLink extends DeepLink {
    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected String getUriPart() {
        return "main";
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        // Exact class comparison, so subclasses of MainActivity do not match.
        return activity.getClass() == MainActivity.class;
    }
}
