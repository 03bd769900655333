/*
 * Holds one latitude and longitude pair as Gson reads it, with value equality, so two results for
 * the same point compare and hash alike.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The point a store search was made around.
 */
public class LocationModel {
    /**
     * alternate lets Gson also accept the capitalised key "Latitude". If both keys are present,
     * the last one read wins.
     */
    @SerializedName(value = "latitude", alternate = {"Latitude"})
    private Double latitude;

    @SerializedName(value = "longitude", alternate = {"Longitude"})
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationModel that = (LocationModel) o;
        // Double equality is exact, so 0.0 and -0.0 differ and two nulls match.
        return Objects.equals(latitude, that.latitude) &&
                Objects.equals(longitude, that.longitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }
}
