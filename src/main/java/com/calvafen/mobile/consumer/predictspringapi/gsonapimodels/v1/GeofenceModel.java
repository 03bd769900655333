package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

/**
 * One geofence near the device: its centre, radius in meters and distance in kilometers.
 */
public class GeofenceModel extends AbstractValidatedModel {
    @SerializedName("id")
    private String id;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("radius")
    private Double radius;

    @SerializedName("distance")
    private Double distance;

    public String getId() {
        return id;
    }

    /**
     * Unboxes latitude, so a null value throws NullPointerException. The same holds for
     * getLongitude; call both only when isValid is true.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Double getRadiusInMeters() {
        return radius;
    }

    /**
     * Widens the float to a double. The value is read back in meters.
     */
    public void setRadius(float radius) {
        this.radius = (double) radius;
    }

    /**
     * A missing distance reads as 0.
     */
    public double getDistanceInKilometers() {
        return distance == null ? 0 : distance;
    }

    /**
     * Id, centre and radius are needed to register the region.
     */
    @Override
    public boolean isValid() {
        // Distance is not required, since a missing one reads as 0.
        return notNull(id, latitude, longitude, radius);
    }
}
