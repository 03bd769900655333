/*
 * Shows the app rating dialog as a side effect and returns null instead of an intent, so callers
 * must not try to start the result.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;

public class RatingsDeeplink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        // The dialog appears at the moment getIntent is called, using the given context.
        CalvaFenApplication.getInstance().getAppRaterUtil().showRateDialog(context);
        return null;
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_search_white;
    }

    @Override
    protected String getUriPart() {
        return "inappratings";
    }
}
