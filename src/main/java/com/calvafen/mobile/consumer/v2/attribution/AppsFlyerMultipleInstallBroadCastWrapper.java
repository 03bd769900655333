package com.calvafen.mobile.consumer.v2.attribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that ignores every broadcast it receives.
 */
public class AppsFlyerMultipleInstallBroadCastWrapper extends BroadcastReceiver {
    /**
     * Accepts every broadcast but takes no action, so no extras from the intent are read or
     * forwarded.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // intentionally does nothing
    }
}
