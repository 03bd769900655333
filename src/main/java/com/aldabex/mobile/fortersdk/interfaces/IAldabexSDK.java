/*
 * Public surface of the SDK that the host app calls: initialisation, lifecycle hooks, action
 * tracking and the account id.
 */
package com.aldabex.mobile.fortersdk.interfaces;

import android.app.Application;

import com.aldabex.mobile.fortersdk.models.AldabexAccountIDType;
import com.aldabex.mobile.fortersdk.models.TrackType;

public interface IAldabexSDK {

    /**
     * Returns false when the application or site id is missing, as AldabexSDK implements it.
     */
    boolean init(Application application, String siteId, String mobileUid);

    Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks();

    void trackAction(TrackType trackType);

    void trackAction(TrackType trackType, String value);

    void setAccountUID(AldabexAccountIDType accountIDType, String accountUid);
}
