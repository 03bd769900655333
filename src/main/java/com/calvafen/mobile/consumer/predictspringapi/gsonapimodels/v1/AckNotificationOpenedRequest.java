/*
 * Holds the installation id sent when a notification is acknowledged as opened, serialized by Gson
 * under the key "installationId".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Preconditions;
import com.google.gson.annotations.SerializedName;

public class AckNotificationOpenedRequest {
    @SerializedName(value = "installationId")
    private final String installationId;

    public AckNotificationOpenedRequest(String installationId) {
        // Guava's checkNotNull throws NullPointerException on a null id, so the request can never
        // be built without one.
        Preconditions.checkNotNull(installationId);
        this.installationId = installationId;
    }
}
