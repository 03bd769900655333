/*
 * Lazily created singleton that holds the current MobileConfig parsed from JSON. The JSON comes
 * from MobileConfigFacade, either downloaded from the cloud or read from the local cache.
 * mListener is the shared success path: it builds the config, resets the app's analytics helper
 * and starts the analytics SDKs that the config's flags turn on. downloadMobileConfig wraps the
 * caller's listeners so this internal step runs first. Getters return defaults while no config is
 * loaded, and getMobileConfig asks the facade for the cached copy when it finds none.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.SystemClock;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.uiconfig.SimpleViewGroupStyler;
import com.calvafen.mobile.consumer.mobileconfig.uiconfig.ViewGroupStyler;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigFacade;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MobileConfigManager {

    private static final PsLog log = new PsLog(MobileConfigManager.class);
    private static MobileConfigManager instance;

    private MobileConfigFacade mobileConfigFacade = CalvaFenApplication.getInstance().getMobileConfigFacade();
    private MobileConfig currentConfig = null;
    private ViewGroupStyler viewGroupStyler = null;

    public static synchronized MobileConfigManager getInstance() {
        if (instance == null) {
            instance = new MobileConfigManager();
        }

        return instance;
    }

    /**
     * Shared success path. The config must be assigned before the analytics and app rater steps,
     * because each of them reads currentConfig.
     */
    private final Response.Listener<JSONObject> mListener = response -> {
        currentConfig = new MobileConfig(response);
        log.d("Posting mobile config load event");
        CalvaFenApplication calvaFenApplication = CalvaFenApplication.getInstance();
        // The helper is reset first so the SDKs below start on a new instance that matches the new
        // config.
        calvaFenApplication.resetAnalyticsHelper();
        if (calvaFenApplication.getAnalyticsHelper() != null) {

            calvaFenApplication.getAnalyticsHelper().initializeKrux(calvaFenApplication,
                    currentConfig.getKruxDMPConfig());

            if(currentConfig.isAldabexSDKEnabled()){
                calvaFenApplication.getAnalyticsHelper().initializeAldabex(calvaFenApplication, currentConfig.getAldabexSiteId());
            }

            if (currentConfig.hasPSAnalytics()) {
                calvaFenApplication.getAnalyticsHelper().initializePSAnalytics(calvaFenApplication);
            }

            if (currentConfig.hasBranchAnalytics()) {
                calvaFenApplication.getAnalyticsHelper().initializeBranchAnalytics(calvaFenApplication);
            }
        }
        CalvaFenApplication.getInstance().appRaterMobileConfigRefresh(currentConfig);
    };

    /**
     * Load failures are ignored here, so currentConfig keeps its previous value, which may be
     * null.
     */
    private final PSErrorListener mErrorListener = new PSErrorListener() {
        @Override
            public void onError(PSErrorResponse response) {
            onError();
        }

        private void onError() {
            // no action
        }
    };

    public void downloadMobileConfig(
            final Response.Listener<JSONObject> listener,
            final PSErrorListener errorListener) {
        // Internal state is updated before the caller's listener runs, so the caller already sees
        // the new config.
        Response.Listener<JSONObject> listenerWrapper = response -> {
            mListener.onResponse(response);
            if (listener != null) {
                listener.onResponse(response);
            }
        };

        final long startTime = SystemClock.uptimeMillis();
        PSErrorListener errorListenerWrapper = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse response) {
                mErrorListener.onError(response);
                if (errorListener != null) {
                    errorListener.onError(response);
                }
                // The timing analytic is sent only on failure, measured from the call to
                // downloadMobileConfig.
                sendAnalytic();
            }

            private void sendAnalytic() {
                long endTime = SystemClock.uptimeMillis();
                long downloadTime = endTime - startTime;
                // The elapsed time is stored as an int when it fits and as -1 otherwise. For
                // example, a 1500 ms failure reports 1500.
                int timeInt = (downloadTime < Integer.MAX_VALUE && downloadTime > Integer.MIN_VALUE)
                        ? (int) downloadTime : -1;

                CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                        new AnalyticsEvent("", Category.NAVIGATION,
                                Action.CONFIG_DOWNLOAD_ERROR_WITH_TI,
                                "Configuration DownloadTime",
                                timeInt));
            }
        };
        mobileConfigFacade.getMobileConfigFromCloud(listenerWrapper, errorListenerWrapper);
    }

    /**
     * Stores the JSON in the facade cache and also makes it current, unlike setConfigFromResponse,
     * which only replaces the in-memory config. Neither one resets the analytics.
     */
    public void setCurrentConfig(JSONObject jsonObject) {
        mobileConfigFacade.cacheResponse(jsonObject);
        currentConfig = new MobileConfig(jsonObject);
    }

    /**
     * When no config is held, a local load is requested through mListener. The method returns
     * whatever currentConfig holds after that request, which may still be null.
     */
    public MobileConfig getMobileConfig() {
        if (currentConfig == null) {
            mobileConfigFacade.getLocalMobileConfig(mListener, mErrorListener);
        }
        return currentConfig;
    }

    /**
     * Built once from the config present at the first call. A later config change does not rebuild
     * it.
     */
    public ViewGroupStyler getViewGroupStyler() {
        if (viewGroupStyler == null) {
            AssetManager assets = CalvaFenApplication.getInstance().getAssets();
            viewGroupStyler = new SimpleViewGroupStyler(getMobileConfig(), assets);
        }
        return viewGroupStyler;
    }

    public JSONObject getExtraConfigOptions() {
        if (currentConfig != null) {
            return currentConfig.getExtraConfigOptions();
        }
        return null;
    }

    public int getActionBarColor() {
        if (currentConfig != null) {
            return currentConfig.getActionBarColor();
        }
        return Color.WHITE;
    }

    public int getActionBarTextColor() {
        if (currentConfig != null) {
            return currentConfig.getActionBarTextColor();
        }
        return Color.WHITE;
    }

    public boolean isGeofencingEnabled() {
        if (currentConfig != null) {
            return currentConfig.isGeofencingEnabled();
        }
        // Only reached when no config is held. getMobileConfig first tries the local cache, then
        // the flag is read from whatever that load produced.
        return (getMobileConfig() != null && getMobileConfig().isGeofencingEnabled());
    }

    public boolean hasCachedMobileConfig() {
        return mobileConfigFacade.hasCachedResponse();
    }

    /**
     * True when nothing is cached or the cache time is -1. Otherwise it is true only if a config
     * is loaded and the current time in seconds minus the stored cache time exceeds
     * getTimeForMoblieRefresh. For example, 1600 minus 1000 is 600, which is over a limit of 500,
     * so it returns true. With no config loaded it returns false.
     */
    public boolean mobileConfigNeedsRefresh() {
        long mCacheMilliseconds = mobileConfigFacade.getLastCachedResponseTime();
        if (!hasCachedMobileConfig() || mCacheMilliseconds == -1) {
            return true;
        }

        long currentSeconds = TimeUnit.SECONDS.convert(System.currentTimeMillis(),
                TimeUnit.MILLISECONDS);
        return (currentConfig != null
                && (currentSeconds - mCacheMilliseconds > currentConfig.getTimeForMoblieRefresh()));
    }

    public void setConfigFromResponse(JSONObject response) {
        currentConfig = new MobileConfig(response);
    }
}
