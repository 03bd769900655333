/*
 * Opens OrderHistoryActivity without extras, supplies a history icon as the default menu icon, and
 * treats only an activity of exactly that class as already showing this destination.
 */
package com.calvafen.mobile.consumer.deeplinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;

public class OrderHistoryDeepLink extends DeepLink {

    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, OrderHistoryActivity.class);
    }

    @Override
    protected String getUriPart() {
        return "orderhistory";
    }

    @Override
    public boolean wouldGoTo(Activity activity) {
        // Exact class match; subclasses of OrderHistoryActivity are not counted.
        return activity.getClass() == OrderHistoryActivity.class;
    }

    @Override
    public int getDefaultMenuIcon() {
        return R.drawable.ic_history_white;
    }
}
