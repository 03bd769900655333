/*
 * Wraps a valid GeofenceModel and reads position, id, radius and distance straight through to it,
 * adding a one-line display string.
 */
package com.calvafen.mobile.consumer.models;

import com.google.common.base.Preconditions;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GeofenceModel;

/**
 *
 * Holds on to the one model and pipes
 * data through the underlying model
 *
 */
public class PSRegion {

    private final GeofenceModel model;

    public PSRegion(GeofenceModel geofenceModel) {
        // A null model fails here, because isValid() is called on it before anything else.
        Preconditions.checkArgument(geofenceModel.isValid());
        this.model = geofenceModel;
    }

    public double getLatitude() {
        return model.getLatitude();
    }

    public double getLongitude() {
        return model.getLongitude();
    }

    public String getId() {
        return model.getId();
    }

    public double getDistanceInKilometers() { return model.getDistanceInKilometers(); }

    public float getRadiusInMeters() {
        return model.getRadiusInMeters().floatValue();
    }

    /**
     * Writes into the shared model, so the object returned by getModel() sees the new radius too.
     */
    public void setRadius(float radius) {
        this.model.setRadius(radius);
    }

    public GeofenceModel getModel() {
        return model;
    }

    public String getDisplay() {
        // truncated to two decimal places
        double distance = (int) (model.getDistanceInKilometers() / 1.6 * 100) / 100.0;

        // The distance is divided by 1.6 and then cut, not rounded, to two places: 5.0 km gives
        // 3.125, then 312.5, then 312, then 3.12.
        return getId() + ": (r) " + getRadiusInMeters() + ": (d) " + String.valueOf(distance);
    }

}
