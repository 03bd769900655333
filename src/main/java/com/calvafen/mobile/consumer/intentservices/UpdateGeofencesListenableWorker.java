/*
 * Registers geofences around the device's current position. startWork runs doGeofencesWork on an
 * RxJava io thread and gives WorkManager a future that a Completer finishes later, from the
 * location task, the nearby-geofence lookup or their error paths. The position is the last known
 * fix or, if there is none, a single live location update that the worker waits for on a latch.
 * Nearby regions from GeofenceFacade become circular enter/exit fences, plus one larger exit-only
 * fence centred on the current position. All fences deliver their events to
 * GeofenceTransitionBroadcastReceiver.
 */
package com.calvafen.mobile.consumer.intentservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.common.util.concurrent.ListenableFuture;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.models.PSRegion;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Worker to retrieve relevant geofences from the backend and start
 * monitoring those surrounding our location.
 */
public class UpdateGeofencesListenableWorker extends ListenableWorker {

    private final static PsLog log = new PsLog(UpdateGeofencesListenableWorker.class);

    /**
     * Both clients are created in doGeofencesWork, and the later callbacks and
     * createLocationRequest rely on them being set.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private GeofencingClient geofencingClient;

    public static boolean wasCalledFromMain = false;
    private GeofenceFacade geofenceFacade;

    public UpdateGeofencesListenableWorker(@NonNull Context context,
                                    @NonNull WorkerParameters workerParams
                                    ) {
        super(context, workerParams);
        // The facade comes from the application singleton once, at construction.
        this.geofenceFacade = CalvaFenApplication.getInstance().getGeofenceFacade();
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // Runs the setup on the io scheduler. The work finishes asynchronously through the
        // completer, which is set by doGeofencesWork or its location and geofence callbacks.
        return CallbackToFutureAdapter.getFuture(
                completer -> Completable
                        .fromCallable(
                                ()->doGeofencesWork(completer))
                        .subscribeOn(Schedulers.io())
                            .subscribe(
                            () -> { },
                            error -> {
                                // Only an exception thrown out of doGeofencesWork itself reaches
                                // this handler. Errors inside the location and lookup callbacks
                                // set the completer on their own.
                                log.w(error.toString());
                                completer.set(Result.failure());
                            }));
    }

    private Void doGeofencesWork(final CallbackToFutureAdapter.Completer<Result> completer) {
        // Without fine location permission the work ends as failure before any location client is
        // created.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            completer.set(Result.failure());
            return null;
        }

        // When the mobile config disables geofencing, the work counts as success, so WorkManager
        // does not reschedule it.
        if (!MobileConfigManager.getInstance().isGeofencingEnabled()) {
            geofenceFacade.showString("Skipping geofence register because mobile config says to");
            completer.set(Result.success());
            return null;
        }

        geofenceFacade.showString("Got geofence update intent: ");

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        geofencingClient = LocationServices.getGeofencingClient(getApplicationContext());

        // The executor form of addOnSuccessListener runs the listener on an io scheduler thread
        // instead of the main thread. This keeps the blocking createLocationRequest call off the
        // main looper that delivers its location callback.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(runnable -> Schedulers.io().scheduleDirect(runnable), location -> {

                    if (location == null) {
                        // Resets the shared coordinate string to empty. It is filled again only
                        // after nearby geofences are found.
                        CalvaFenApplication.getInstance().latLongString = "";
                                // This runs inside a Task success listener on the io scheduler,
                                // while createLocationRequest waits on a latch for a callback
                                // that is posted to the main looper.
                                location = createLocationRequest();
                    }
                    else {
                        geofenceFacade.showString("Found last location");
                    }

                    // When no location comes from the live request either, the work asks
                    // WorkManager to retry later.
                    if (location == null) {
                        geofenceFacade.showString("location is null");
                        completer.set(Result.retry());
                        return;
                    }

                    // This copy is needed because location is reassigned above and the lambda
                    // below can capture only an effectively final variable.
                    Location finalLocation = location;
                    geofenceFacade.getNearbyGeofences(
                            location,
                            regionGeofences -> {
                                // With no regions there is nothing to monitor, so the work ends as
                                // success without updating latLongString.
                                if (regionGeofences == null || regionGeofences.isEmpty()) {
                                    geofenceFacade.showString("No Geofences found");
                                    completer.set(Result.success());
                                    return;
                                }
                                // Stored as "lat,lng", so a latitude of 40.5 and a longitude of
                                // -73.25 give "40.5,-73.25".
                                CalvaFenApplication.getInstance().latLongString = finalLocation.getLatitude() + "," + finalLocation.getLongitude();
                                try {
                                    // The registration result arrives asynchronously, and its
                                    // success and failure listeners only log.
                                    geofencingClient.addGeofences(
                                            getGeofencingRequest(makeGeofences(regionGeofences, finalLocation)),
                                            getGeofencePendingIntent())
                                            .addOnSuccessListener(
                                                    aVoid ->
                                                            geofenceFacade.showString(
                                                                    "Saving Geofence"))
                                            .addOnFailureListener(
                                                    error -> geofenceFacade.showString("Registering geofence failed: " + error.getMessage()));
                                } catch (SecurityException e) {
                                    // Location services throw SecurityException when location
                                    // permission is missing at the moment of this call.
                                    geofenceFacade.showString("Error");
                                }

                                // Set as soon as the request is submitted, so the outcome of
                                // addGeofences does not change the worker's result.
                                geofenceFacade.showString("Updating Geofences success");
                                completer.set(Result.success());
                            },

                            new PSErrorListener() {
                                @Override
                                public void onError(PSErrorResponse error) {
                                    // An error from the backend lookup fails the work without a
                                    // retry.
                                    completer.set(Result.failure());
                                }
                            });
                })
                .addOnFailureListener(error -> {
                    // A failed last-location task also ends the work as failure.
                    geofenceFacade.showString("Get last location failed");
                    completer.set(Result.failure());
                });

        return null;
    }

    /**
     * INITIAL_TRIGGER_ENTER makes a fence fire at once if the device is already inside it when it
     * is registered, as well as on later entries.
     */
    private static GeofencingRequest getGeofencingRequest(List<Geofence> geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    /**
     * Builds one enter/exit fence per region, with a radius of at least 250 m. It also rebuilds
     * the facade's region display text from a fixed header plus one line per region.
     */
    private List<Geofence> makeGeofences(List<PSRegion> regionGeofences, Location location) {
        List<Geofence> geofenceList = new ArrayList<>();
        geofenceFacade.setRegionDisplayString("Registered Fences\n"); //TODO avoid side affect here
        StringBuilder stringBuilder = new StringBuilder(geofenceFacade.getRegionDisplayString());
        for (PSRegion region : regionGeofences) {
            float radius;
            // Example: a radius of 100 becomes 250, while 400 stays 400.
            if (region.getRadiusInMeters() < 250) {
                radius = 250;
            } else {
                radius = region.getRadiusInMeters();
            }
            // The clamped radius is written back into the region object, so the caller's list is
            // changed too.
            region.setRadius(radius);

            geofenceList.add(
                    new Geofence.Builder()
                            .setRequestId(region.getId())
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setCircularRegion(
                                    region.getLatitude(),
                                    region.getLongitude(),
                                    radius
                            )
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .build()
            );
            stringBuilder.append(region.getDisplay());
            stringBuilder.append("\n");
        }
        this.geofenceFacade.setRegionDisplayString(stringBuilder.toString());

        // Always add a geofence anchored at the location we got the geofences from with a radius
        // to trigger a new update when we travel far enough.
        if (geofenceList.size() > 0) {
            // Takes the last region in the list and turns its distance in kilometres into metres
            // for the radius, so a region 3.2 km away gives a 3200 m fence.
            PSRegion furthestRegion = regionGeofences.get(regionGeofences.size() - 1);
            float radius = (float) furthestRegion.getDistanceInKilometers() * 1000.0F;
            // The fixed request id means each new registration replaces the previous anchor fence
            // instead of adding another one.
            geofenceList.add(
                    new Geofence.Builder()
                            .setRequestId("updateRegionGeofenceId")
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setCircularRegion(
                                    location.getLatitude(),
                                    location.getLongitude(),
                                    radius
                            )
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .build()
            );
        }

        return geofenceList;
    }

    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(getApplicationContext(), GeofenceTransitionBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, so each
        // registration targets the same receiver. On Android 12 and above a mutability flag is
        // also required; it is mutable so location services can add the geofencing event.
        return PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Requests updates every 10 s, or as often as every 1 s, at balanced power accuracy. It blocks
     * the calling thread until the first non-null result arrives and then removes the updates. It
     * returns null if setting up or waiting throws.
     */
    private Location createLocationRequest() {
        // A one-element array lets the anonymous callback write the value that this method returns
        // after the latch opens.
        final Location[] location = {null};
        try {
            LocationRequest locationRequest = new LocationRequest()
                    .setInterval(10000)
                    .setFastestInterval(1000)
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            CountDownLatch latch = new CountDownLatch(1);
            // The request is made from a new thread, but the callback is bound to the main looper,
            // so results always arrive on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fusedLocationClient.requestLocationUpdates(locationRequest,
                            new LocationCallback() {
                                @Override
                                public void onLocationResult(LocationResult locationResult) {
                                    // A null result returns without counting down, so the wait
                                    // goes on until the next update.
                                    if (locationResult == null) {
                                        geofenceFacade.showString("onLocationResult failed");
                                        return;
                                    }
                                    geofenceFacade.showString("onLocationResult called");

                                    location[0] = locationResult.getLastLocation();

                                    // location[0] is assigned before countDown, so the waiting
                                    // thread sees it once await returns.
                                    latch.countDown();
                                    fusedLocationClient.removeLocationUpdates(this);
                                }
                            },
                            Looper.getMainLooper());
                }
            }).start();

            // await has no timeout, so the calling io thread stays blocked until a non-null
            // location result counts the latch down.
            geofenceFacade.showString("createLocationRequest called");
            // Block until the first location update arrives
            latch.await();
        } catch (Exception e) {
            geofenceFacade.showString("createLocationRequest::failed");
        }
        return location[0];
    }
}
