/*
 * Forwards every broadcast it receives, with no check of the action, to the application's
 * analytics helper for referrer processing.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.CalvaFenApplication;

public class GPBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CalvaFenApplication.getInstance().getAnalyticsHelper().processReferrer(context, intent);
    }
}
