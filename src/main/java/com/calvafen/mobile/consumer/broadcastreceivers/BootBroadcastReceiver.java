/*
 * Restarts geofence updates once the device has finished booting, using a GeofenceFacade that is
 * injected when onReceive calls its superclass.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

/**
 * Starts the Geofence functionality
 */
public class BootBroadcastReceiver extends DaggerBroadcastReceiver {

    private static final PsLog log = new PsLog(BootBroadcastReceiver.class);

    @Inject
    GeofenceFacade geofenceFacade;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come first: DaggerBroadcastReceiver injects geofenceFacade here, so the field is
        // null before this call.
        super.onReceive(context, intent);
        // Any other action returns early; the action is compared without regard to case.
        if (!Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {
            return;
        }

        geofenceFacade.showString("Got boot intent: " +
                PsLog.prettyPrint(intent));

        geofenceFacade.startUpdateForGeofences();
        setResultCode(Activity.RESULT_OK);
    }


}
