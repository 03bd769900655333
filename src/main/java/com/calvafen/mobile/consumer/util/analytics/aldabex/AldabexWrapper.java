/*
 * Forwards app analytics to the Aldabex SDK. A successful initialize points the SDK's endpoints at
 * URLs from app settings, starts it with the site and installation IDs, hooks activity lifecycle
 * callbacks and reports APP_ACTIVE. After that, sendEvent turns event names into track types
 * through the shared map, and setAccountId passes the merchant account ID. Both check
 * isInitialized, so calls made before a successful initialize are dropped. Screen tracking and
 * launch source are ignored.
 */
package com.calvafen.mobile.consumer.util.analytics.aldabex;

import android.content.Context;
import android.text.TextUtils;

import com.aldabex.mobile.fortersdk.AldabexSDK;
import com.aldabex.mobile.fortersdk.interfaces.IAldabexSDK;
import com.aldabex.mobile.fortersdk.models.AldabexAccountIDType;
import com.aldabex.mobile.fortersdk.models.TrackType;
import com.aldabex.mobile.fortersdk.network.AldabexApiClient;
import com.aldabex.mobile.fortersdk.network.ConfigFetcher;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.dmp.DMPWrapper;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.DMPVariable;

import java.util.Map;

/**
 * Aldabex Wrapper delegate
 */
public class AldabexWrapper implements DMPWrapper {

    /**
     * Built per instance, so each event name can be given as either the action's value or its enum
     * name.
     */
    private final Map<String, TrackType> aldabexEventMap = AldabexMapFactory.createEventSet();
    private IAldabexSDK aldabexSdk;

    /**
     * Last siteId that completed setup. Calling initialize("A") twice runs setup once, and a later
     * initialize("B") runs it again, ending in a second APP_ACTIVE.
     */
    private String aldabexSiteId;
    /**
     * Set on the first successful initialize and never cleared.
     */
    private boolean isInitialized = false;

    @Override
    public AldabexWrapper initialize(Context context, String siteId, boolean isActive, Map<Action, String> actionMap) {
        // Initialization needs an installation ID as Aldabex's device identifier; until one exists,
        // every call stays a no-op. Repeating the same siteId does not run init again.
        if (context != null && !TextUtils.isEmpty(siteId)
                && !TextUtils.isEmpty(RegistrationHelper.getInstallationID()) && !siteId.equals(aldabexSiteId)) {
            isInitialized = true;

            aldabexSiteId = siteId;
            aldabexSdk = AldabexSDK.getInstance();
            String eventsUrl = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_ALDABEX_EVENTS);
            // Both endpoints come from one setting: a configured events value E gives base URL
            // E/v1 and error URL E/error.
            AldabexApiClient.setBaseUrl(eventsUrl + "/v1");
            AldabexApiClient.setErrorUrl(eventsUrl + "/error");
            AldabexApiClient.setPropUrl(CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_ALDABEX_PROP));
            ConfigFetcher.setConfigUrl(CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_ALDABEX_CONFIG));
            // Init uses the application singleton, while lifecycle callbacks use the passed
            // context's application. The cast fails if that context does not belong to
            // CalvaFenApplication.
            aldabexSdk.init(CalvaFenApplication.getInstance(), siteId, RegistrationHelper.getInstallationID());
            CalvaFenApplication application = (CalvaFenApplication)context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(aldabexSdk.getActivityLifecycleCallbacks());
            aldabexSdk.trackAction(TrackType.APP_ACTIVE);
        }
        // Returns the same instance whether or not setup ran, so callers cannot tell from the
        // result whether initialization happened.
        return this;
    }

    @Override
    public void setAppSourceLaunch(String launchSource) {
        //Not supported for Aldabex
    }

    @Override
    public void trackScreen(String screenName, Map<DMPVariable, String> event) {
        //Not supported for Aldabex
    }

    @Override
    public void sendEvent(String eventName, Map<DMPVariable, String> event) {
        if (isInitialized) {
            // Events whose name is not in the map are dropped without any call to the SDK.
            if (!TextUtils.isEmpty(eventName) && aldabexEventMap.get(eventName) != null) {
                String prodId = null;
                String searchTerm = null;
                if (event != null && !event.isEmpty()) {
                    prodId = event.get(DMPVariable.PRODUCT_ID);
                    searchTerm = event.get(DMPVariable.SEARCH_QUERY_VALUE);
                }

                TrackType trackType = aldabexEventMap.get(eventName);
                if (trackType == null) {
                    return;
                }

                // The tracked item is chosen by priority. With PRODUCT_ID "123" and
                // SEARCH_QUERY_VALUE "shoes", "123" is sent. With only "shoes", the search term is
                // sent. With neither, only the track type goes out.
                if (TextUtils.isEmpty(prodId) && TextUtils.isEmpty(searchTerm)) {
                    aldabexSdk.trackAction(trackType);
                } else {
                    if (TextUtils.isEmpty(prodId)) {
                        prodId = searchTerm;
                    }

                    if (prodId == null) {
                        aldabexSdk.trackAction(trackType);
                    } else {
                        aldabexSdk.trackAction(trackType, prodId);
                    }
                }
            }
        }
    }

    @Override
    public void setAccountId(String uid) {
        // An account ID set before initialization is not stored, so it has to be set again once
        // initialize succeeds.
        if (!isInitialized) {
            return;
        }
        // Uses the SDK singleton directly instead of aldabexSdk; uid is passed through unchecked, null
        // included.
        AldabexSDK.getInstance().setAccountUID(AldabexAccountIDType.MERCHANT_ACCOUNT_ID, uid);
    }
}
