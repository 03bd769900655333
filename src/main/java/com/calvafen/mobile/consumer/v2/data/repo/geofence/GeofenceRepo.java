package com.calvafen.mobile.consumer.v2.data.repo.geofence;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GetGeofenceActionResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GetNearbyGeofencesResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Class for fetching updated geofence info
 */
public class GeofenceRepo {

    private final AsyncNetworkManager asyncNetworkManager;

    public GeofenceRepo(final AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Get the action associated with a specific geofence
     *
     * @param id            id of geofence we are requesting the action for
     * @param installationId Installation id
     * @param listener      Response listener
     * @param errorListener Error listener to send and catch any errors
     */
    public void getGeofenceAction(@NonNull final String id,
                                  @NonNull final String installationId,
                                  @NonNull final Response.Listener<GetGeofenceActionResponse> listener,
                                  @NonNull final PSErrorListener errorListener) {
        // Locale.US keeps formatting independent of the device locale; the ID and installation ID
        // are inserted without URL-encoding.
        final String url = String.format(Locale.US, "v1/geofence/%s/action?installationId=%s",
                id, installationId);
        // No installation ID Optional is passed here, since the ID is already in the query string.
        asyncNetworkManager.doGsonGet(url, new HashMap<>(), url, listener, errorListener,
                GetGeofenceActionResponse.class, true, Optional.absent());
    }

    /**
     * Get the nearest geofences near the passed in lat-lng
     *
     * @param aroundLatitude desired location area
     * @param aroundLongitude desired location area
     * @param limit desired number of geofences to get
     */
    public void getNearestGeofences(final double aroundLatitude,
                                    final double aroundLongitude,
                                    final int limit,
                                    @NonNull final Response.Listener<GetNearbyGeofencesResponse> listener,
                                    @NonNull final PSErrorListener errorListener) {
        // With Locale.US, %f always prints six decimals with a dot separator, e.g. 37.5 becomes
        // "37.500000".
        final String url = String.format(Locale.US, "v1/geofence?latitude=%f&longitude=%f&count=%d", aroundLatitude,
                aroundLongitude, limit);
        asyncNetworkManager.doGsonGet(url, new HashMap<>(), url, listener, errorListener,
                GetNearbyGeofencesResponse.class, true, Optional.absent());
    }
}
