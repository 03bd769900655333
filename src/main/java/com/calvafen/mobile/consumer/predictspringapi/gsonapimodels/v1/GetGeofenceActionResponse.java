/*
 * Gson response naming the action for a geofence, with an optional notification to show.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class GetGeofenceActionResponse {

    @SerializedName("actionType")
    private String actionType;

    @SerializedName("notification")
    private NotificationModel notification;

    public GeofenceActionType getActionType() {
        if (actionType == null) {
            actionType = "";
        }
        // The match ignores case, so "Notification" gives NOTIFICATION; null, empty or any other
        // text gives NONE.
        return actionType.equalsIgnoreCase("notification") ? GeofenceActionType.NOTIFICATION : GeofenceActionType.NONE;
    }

    public Optional<NotificationModel> getNotification() {
        return Optional.fromNullable(notification);
    }
}
