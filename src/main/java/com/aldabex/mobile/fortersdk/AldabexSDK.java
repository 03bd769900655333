/*
 * Initialises the SDK once per call to init and turns app actions and activity changes into
 * analytics events. init stores a fresh AldabexSDKConfiguration in AldabexClient and then creates
 * or refreshes the shared AldabexApiClient. It queues a connect event and a prop request, and
 * starts a one-off thread for the remote config check. Later calls to trackAction and the
 * lifecycle callbacks build AnalyticsEvent objects and pass them through send, which drops them
 * while no client exists. init and send lock the same instance, so an event sent during init waits
 * until init has finished.
 */
package com.aldabex.mobile.fortersdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.aldabex.mobile.fortersdk.api.AldabexClient;
import com.aldabex.mobile.fortersdk.interfaces.IAldabexSDK;
import com.aldabex.mobile.fortersdk.models.AldabexAccountIDType;
import com.aldabex.mobile.fortersdk.models.AldabexSDKConfiguration;
import com.aldabex.mobile.fortersdk.models.AnalyticsEvent;
import com.aldabex.mobile.fortersdk.models.ConnectEvent;
import com.aldabex.mobile.fortersdk.models.TrackType;
import com.aldabex.mobile.fortersdk.network.AldabexApiClient;
import com.aldabex.mobile.fortersdk.network.ConfigFetcher;
import com.aldabex.mobile.fortersdk.utils.CommonUtils;
import com.aldabex.mobile.fortersdk.utils.SDKLogger;

/**
 * Entry point of the SDK: init sets up the site's configuration and opens a session; actions and
 * activity changes are then sent as events through AldabexApiClient.
 */
public class AldabexSDK implements IAldabexSDK {
    public static final String SDK_VERSION = "1.0.0";
    private static final String LOG_TAG = "AldabexSDK";
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance,
     * and getInstance hands it out.
     */
    private static final AldabexSDK instance = new AldabexSDK();

    /**
     * Stays null until the first successful init and is reused after that; send relies on the null
     * check to drop events that come before init.
     */
    private AldabexApiClient apiClient;

    public static IAldabexSDK getInstance() {
        return instance;
    }

    private AldabexSDK() {
    }

    /**
     * Each init replaces the configuration, sends a connect event and the prop request, and checks
     * the remote config in the background.
     */
    @Override
    public synchronized boolean init(Application application, final String siteId, final String mobileUid) {
        // A rejected call leaves the configuration and client as they were. An empty mobileUid is
        // still accepted.
        if (application == null || TextUtils.isEmpty(siteId)) {
            SDKLogger.error(LOG_TAG, "init needs an application and a site id");
            return false;
        }
        // Built from the SDK version, the OS release and the device model, e.g. "AldabexSDK/1.0.0
        // (Android 14; <model>)".
        String userAgent = "AldabexSDK/" + SDK_VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        AldabexClient.getInstance().setCurrentConfiguration(new AldabexSDKConfiguration(siteId, mobileUid, userAgent));
        // The new configuration is stored on the line above, before the client is created or
        // refreshed, so it is already in place when they run.
        if (apiClient == null) {
            apiClient = new AldabexApiClient();
        } else {
            apiClient.refreshConfiguration();
        }
        apiClient.sendConnectEvent(new ConnectEvent(application));
        apiClient.sendPropRequest(application);
        // Runs off the caller's thread and is not joined, so init returns true before the config
        // check ends; the check's result is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = new ConfigFetcher().fetchConfig(siteId, mobileUid);
                SDKLogger.info(LOG_TAG, "Remote config check result: " + result);
            }
        }, "AldabexConfig").start();
        return true;
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    @Override
    public void trackAction(TrackType trackType) {
        trackAction(trackType, null);
    }

    @Override
    public void trackAction(TrackType trackType, String value) {
        // The action is the enum name lower-cased by CommonUtils.toUrlPath, e.g. ADD_TO_CART gives
        // "add_to_cart"; value may be null. trackType must not be null, because name() is called
        // on it.
        send(new AnalyticsEvent("track", CommonUtils.toUrlPath(trackType.name()), value));
    }

    /**
     * The id goes with every later event as its accountID.
     */
    @Override
    public void setAccountUID(AldabexAccountIDType accountIDType, String accountUid) {
        AldabexSDKConfiguration configuration = AldabexClient.getInstance().getCurrentConfiguration();
        if (configuration != null) {
            configuration.setCurrentAccountId(accountUid);
        }
    }

    /**
     * Events are not queued for later: anything sent before init is logged with its JSON and lost.
     */
    private synchronized void send(AnalyticsEvent event) {
        if (apiClient == null) {
            SDKLogger.error(LOG_TAG, "Event before init dropped: " + event.getEventDataJSON());
            return;
        }
        apiClient.sendAnalyticsEvent(event);
    }

    /**
     * Reports which screen comes to the front and which leaves it.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Only resume and pause are reported, with the activity's simple class name as the
            // value; the other callbacks are left empty.
            send(new AnalyticsEvent("app", "resumed", activity.getClass().getSimpleName()));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            send(new AnalyticsEvent("app", "paused", activity.getClass().getSimpleName()));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
