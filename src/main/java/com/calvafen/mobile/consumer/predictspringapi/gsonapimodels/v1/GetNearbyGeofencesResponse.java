/*
 * Gson response holding nearby geofences; a missing list comes back as a new empty list on every
 * call.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNearbyGeofencesResponse {
    @SerializedName("geofences")
    private List<GeofenceModel> geofences;

    public List<GeofenceModel> getGeofences() {
        if (geofences == null) {
            return Lists.newArrayList();
        }

        return geofences;
    }
}
