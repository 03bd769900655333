/*
 * Turns geofence backend calls into app models and schedules background geofence work. Nearby
 * geofences from GeofenceRepo are validated into PSRegion objects, saved to SharedPreferences as
 * JSON with the query centre, then handed to the caller. Action requests are throttled per
 * geofence ID, and only valid notification actions become Notification results. WorkManager jobs
 * for refreshing geofences and showing a geofence notification are enqueued as unique work that a
 * repeat request does not replace.
 */
package com.calvafen.mobile.consumer.v2.data.repo.geofence;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.intentservices.GeofenceShowNotificationWorker;
import com.calvafen.mobile.consumer.intentservices.UpdateGeofencesListenableWorker;
import com.calvafen.mobile.consumer.models.Notification;
import com.calvafen.mobile.consumer.models.NotificationType;
import com.calvafen.mobile.consumer.models.PSRegion;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GeofenceActionType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GeofenceModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Provide methods for view model which needs to interact with the data layer
 */
public class GeofenceFacade {
    /**
     * Keys for the stored geofence set and the latitude and longitude it was fetched around;
     * storeGeofences writes all three together.
     */
    private static final String GEOFENCE_PREFERENCES_KEY = "StoredGeofences_List_v2";
    private static final String CENTER_LATITUDE_PREFERENCES_KEY = "StoredGeofences_CenterLat_v2";
    private static final String CENTER_LONGITUDE_PREFERENCES_KEY = "StoredGeofences_CenterLong_v2";

    private static final PsLog log = new PsLog(GeofenceFacade.class);

    private final WorkManager workManager;
    private final GeofenceRepo geofenceRepo;
    /**
     * Maps a geofence ID to the SystemClock.elapsedRealtime() milliseconds of its last action
     * request; it lives only in this instance, so throttling starts fresh with a new facade.
     */
    private final Map<String, Long> lastGeofenceActionCalls = new HashMap<>();

    private final SharedPreferences preferences;
    private final Gson gson;
    private String errorString = "";
    private String regionDisplayString = "";


    public GeofenceFacade(final WorkManager workManager,
                          final Gson gson,
                          final SharedPreferences preferences,
                          final GeofenceRepo geofenceRepo) {
        this.workManager = workManager;
        this.geofenceRepo = geofenceRepo;
        this.preferences = preferences;
        this.gson = gson;
    }

    /**
     * Requests up to 20 geofences around the location. If any model fails isValid, only the error
     * listener is called and nothing is stored or returned. An empty result still reaches the
     * listener but leaves the earlier stored set in place.
     */
    public void getNearbyGeofences(final Location location,
                                   final Response.Listener<List<PSRegion>> listener,
                                   final PSErrorListener errorListener) {
        geofenceRepo.getNearestGeofences(location.getLatitude(), location.getLongitude(), 20, response -> {
            final List<PSRegion> regions = new ArrayList<>();
            for (final GeofenceModel geofenceModel : response.getGeofences()) {
                if (geofenceModel.isValid()) {
                    regions.add(new PSRegion(geofenceModel));
                } else {
                    errorListener.onError(PSErrorResponse.invalidModel(geofenceModel));
                    return;
                }
            }
            if (!regions.isEmpty()) {
                storeGeofences(location.getLatitude(), location.getLongitude(), regions);
            }
            listener.onResponse(regions);

        }, errorListener);
    }

    /**
     * Resolves to Optional.absent() without a request when this geofence was asked about within 20
     * minutes or no installation ID exists; otherwise asks the backend.
     */
    public void getGeofenceAction(final String geofenceId,
                                  final Response.Listener<Optional<Notification>> listener,
                                  final PSErrorListener errorListener) {
        if (!canCallBackendForGeofenceAction(geofenceId)) {
            log.d("Skipping geofence action call because last call for this geofence ID was too recent");
            listener.onResponse(Optional.absent());
            return;
        }

        final String installationId = RegistrationHelper.getInstallationID();
        if (installationId != null) {
            // The timestamp is recorded before sending, so a failed or non-notification response
            // still blocks this ID for 20 minutes; a missing installation ID records nothing.
            updateLastGeofenceCallMap(geofenceId);

            geofenceRepo.getGeofenceAction(geofenceId, installationId, response -> {
                // Only notification actions are handled
                if (response.getActionType() == GeofenceActionType.NOTIFICATION &&
                        response.getNotification().isPresent()) {
                    final NotificationModel notificationModel = response.getNotification().get();
                    if (notificationModel.isValid()) {
                        final Notification notification = new Notification(NotificationType.GEOFENCE, notificationModel);
                        listener.onResponse(Optional.of(notification));
                    } else {
                        // An invalid notification model goes to the error listener and the
                        // response listener is not called.
                        errorListener.onError(PSErrorResponse.invalidModel(notificationModel));
                    }
                } else {
                    // Other action types, or a notification action without a notification, give an
                    // absent result rather than an error.
                    listener.onResponse(Optional.absent());
                }

            }, errorListener);
        } else {
            log.w("Cannot get geofence action without installation ID");
            listener.onResponse(Optional.absent());
        }
    }

    /**
     * With the unique name "geoupdate" and KEEP, calling this while an update is still queued or
     * running adds nothing; the worker waits for a connected network.
     */
    public void startUpdateForGeofences() {
        final Constraints gpsUpdateConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest updateWorkRequest = new OneTimeWorkRequest.Builder(UpdateGeofencesListenableWorker.class)
                .setConstraints(gpsUpdateConstraints)
                .build();
        workManager.beginUniqueWork("geoupdate", ExistingWorkPolicy.KEEP,
                updateWorkRequest).enqueue();
    }

    /**
     * The work name includes the geofence ID, so different geofences get separate jobs while a
     * repeat for the same ID is dropped until the earlier job ends; the ID reaches the worker
     * under KEY_GEO_ID.
     */
    public void startGeofenceNotification(final String geofenceId) {
        if (TextUtils.isEmpty(geofenceId)) {
            return;
        }
        final Constraints notificationConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        final OneTimeWorkRequest updateWorkRequest = new OneTimeWorkRequest.Builder(GeofenceShowNotificationWorker.class)
                .setInputData(new Data.Builder().putString(GeofenceShowNotificationWorker.KEY_GEO_ID, geofenceId).build())
                .setConstraints(notificationConstraints)
                .build();
        workManager.beginUniqueWork("geonotificaitonjob" + geofenceId, ExistingWorkPolicy.KEEP,
                updateWorkRequest).enqueue();
    }

    /**
     * Replaces the whole stored set with each region model's JSON; identical JSON strings collapse
     * to one entry. The centre is narrowed to float, and apply() updates the in-memory preferences
     * at once and writes to disk in the background.
     */
    private void storeGeofences(final double centerLatitude, final double centerLongitude,
                                final List<PSRegion> regions) {
        final Set<String> geofenceSet = new HashSet<>();
        for (final PSRegion region : regions) {
            geofenceSet.add(gson.toJson(region.getModel()));
        }
        preferences.edit()
                .putStringSet(GEOFENCE_PREFERENCES_KEY, geofenceSet)
                .putFloat(CENTER_LATITUDE_PREFERENCES_KEY, (float) centerLatitude)
                .putFloat(CENTER_LONGITUDE_PREFERENCES_KEY, (float) centerLongitude)
                .apply();
    }

    /**
     * True when there was no earlier call or strictly more than 1,200,000 ms have passed: after a
     * call at 5,000,000 ms, 6,200,000 is refused and 6,200,001 allowed. Elapsed realtime ignores
     * wall-clock changes.
     */
    private boolean canCallBackendForGeofenceAction(final String geofenceId) {
        final Long previousCallTime = lastGeofenceActionCalls.get(geofenceId);
        return previousCallTime == null ||
                SystemClock.elapsedRealtime() > previousCallTime +
                        TimeUnit.MINUTES.toMillis(20L);
    }

    private void updateLastGeofenceCallMap(final String geofenceId) {
        lastGeofenceActionCalls.put(geofenceId, SystemClock.elapsedRealtime());
    }

    /**
     * Appends the message and a newline. Past 2,147,483 characters the first 2,140,000 are
     * dropped, so a 2,147,500-character string keeps its last 7,500.
     */
    public void showString(String message) {
        this.errorString = this.errorString + message + "\n";
        if (this.errorString.length() > 2147483) {
            this.errorString = this.errorString.substring(2140000);
        }

    }

    public String getErrorString() {
        return errorString;
    }

    public String getRegionDisplayString() {
        return regionDisplayString;
    }

    public void setRegionDisplayString(String regionDisplayString) {
        this.regionDisplayString = regionDisplayString;
    }
}
