package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

/**
 * Result of GetGeofenceActionResponse.getActionType; NONE stands for every other action string.
 */
public enum GeofenceActionType {
    NONE,
    NOTIFICATION
}
