/*
 * Runs as background work for one geofence id. It asks GeofenceFacade for that geofence's
 * notification, blocks on a RequestFuture, and shows the notification through
 * NotificationController when one is present. The result is success for a missing id and whether
 * or not a notification exists. Only an interrupted or failed wait returns retry.
 */
package com.calvafen.mobile.consumer.intentservices;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.toolbox.RequestFuture;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.models.Notification;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import java.util.concurrent.ExecutionException;

public class GeofenceShowNotificationWorker extends Worker {

    private final GeofenceFacade geofenceFacade;
    private final NotificationController notificationController;

    /**
     * The caller must put the geofence id under this input-data key before enqueuing the worker.
     */
    public static String KEY_GEO_ID = "KEY_GEO_ID";

    public GeofenceShowNotificationWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Both dependencies are read from the application singleton once, when the worker is
        // constructed, not on each doWork call.
        this.geofenceFacade = CalvaFenApplication.getInstance().getGeofenceFacade();
        this.notificationController = CalvaFenApplication.getInstance().getNotificationController();
    }

    @NonNull
    @Override
    public Result doWork() {

        String finalGeoId= getInputData().getString(KEY_GEO_ID);
        // An absent or empty id ends the work as success, so WorkManager does not retry it with
        // input it can never use.
        if(TextUtils.isEmpty(finalGeoId)) {
            return Result.success();
        }

        RequestFuture<Optional<Notification>> future = RequestFuture.newFuture();
        // On an error the future is completed as absent, so the get() call below does not keep
        // waiting.
        geofenceFacade.getGeofenceAction(finalGeoId, future, new PSErrorListener(){

            @Override
            public void onError(PSErrorResponse error) {
                geofenceFacade.showString("Geofence <" + finalGeoId + ">does not have notification");
                future.onResponse(Optional.absent());
            }
        });

        try{
            // Blocks the worker thread until the facade's response or the error callback completes
            // the future. Worker runs doWork off the main thread, so blocking here is allowed.
            Optional<Notification> notificationResult = future.get();
            if (notificationResult.isPresent()) {
                geofenceFacade.showString("Geofence <" + finalGeoId + "> has notification");
                notificationController.showNotification(notificationResult.get());
            } else {
                geofenceFacade.showString("Geofence <"+finalGeoId+">does not have notification");
            }
        } catch (InterruptedException | ExecutionException e) {
            return Result.retry();
        }

        return Result.success();
    }
}
