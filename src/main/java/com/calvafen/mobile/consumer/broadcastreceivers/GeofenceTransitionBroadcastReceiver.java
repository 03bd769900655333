/*
 * Handles geofence transition broadcasts. After injection it parses the intent into a
 * GeofencingEvent, drops events that carry an error or have no triggering geofences, and considers
 * only the first triggering geofence. Leaving the geofence with ID updateRegionGeofenceId restarts
 * geofence updates, while entering any other geofence starts a notification for that geofence's
 * request ID.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import dagger.android.DaggerBroadcastReceiver;

import java.util.List;

import javax.inject.Inject;

public class GeofenceTransitionBroadcastReceiver extends DaggerBroadcastReceiver {
    private static final PsLog log = new PsLog(GeofenceTransitionBroadcastReceiver.class);


    @Inject
    GeofenceFacade geofenceFacade;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injects geofenceFacade, so it must run before the facade is used below.
        super.onReceive(context, intent);

        log.d("GeofenceTransitionBroadcastReceiver");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Error events are logged with their code and then dropped without any retry.
        if (geofencingEvent.hasError()) {
            int errorCode = geofencingEvent.getErrorCode();
            log.d("Goefencing Error " + errorCode);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

        if (triggeringGeofences == null || triggeringGeofences.size() <= 0) {
            return;
        }

        // Any further geofences in the same event are ignored.
        Geofence triggeredGeofence = triggeringGeofences.get(0);
        String requestId = triggeredGeofence.getRequestId();

        // Every other combination does nothing, such as entering updateRegionGeofenceId, exiting
        // another geofence, or any other transition type.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT
            && requestId.equals("updateRegionGeofenceId") ) {

            geofenceFacade.startUpdateForGeofences();
        }
        else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                && !requestId.equals("updateRegionGeofenceId")) {

            geofenceFacade.startGeofenceNotification(requestId);
        }
    }
}
