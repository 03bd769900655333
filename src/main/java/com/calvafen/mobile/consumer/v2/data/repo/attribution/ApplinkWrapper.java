/*
 * Resolves the URI that launched the activity into an app deeplink. initialize copies the launch
 * intent's action, data URI and path into fields, and startListeningToDeeplink reads them later,
 * so the calls must come in that order. Links whose path contains "/pub/acc" are first fetched as
 * JSON into ResponsysResponse, and the weblink from that reply is converted through
 * DeeplinkFacade. Other network URLs that have a path are converted directly. DeeplinkListener
 * passes the result to the host and records attribution on CalvaFenApplication.
 */
package com.calvafen.mobile.consumer.v2.data.repo.attribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkResponse;

import java.util.HashMap;
import java.util.Map;

public class ApplinkWrapper implements AttributionLibraryWrapper {

    private final AsyncNetworkManager asyncNetworkManager;
    private final DeeplinkFacade deeplinkFacade;
    private String appLinkAction;
    /**
     * Null until initialize runs with an Activity whose intent carries a data URI.
     */
    private Uri appLinkData;
    /**
     * Path of appLinkData, or null when there is no data URI. It decides which resolution route is
     * taken.
     */
    private String path;

    ApplinkWrapper(AsyncNetworkManager asyncNetworkManager, DeeplinkFacade deeplinkFacade) {
        this.asyncNetworkManager = asyncNetworkManager;
        this.deeplinkFacade = deeplinkFacade;
    }

    @Override
    public void initialize(Context context, String apiKey) {
        // Only an Activity has a launch intent. For any other context the fields stay null, and
        // startListeningToDeeplink then does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            appLinkAction = intent.getAction();
            appLinkData = intent.getData();
            path = appLinkData == null ? null : appLinkData.getPath();
        }
    }

    @Override
    public void startListeningToDeeplink(AttributionLibraryHost listener, String adobeVisitorId) {
        if (appLinkData != null) {
            if (path != null && path.contains("/pub/acc")) {
                // The default WebView user agent for the application is sent as the User-Agent
                // header of the JSON fetch.
                String applicationUserAgent = WebSettings.getDefaultUserAgent(CalvaFenApplication.getInstance());
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("User-Agent", applicationUserAgent);

                // The link itself is the full request URL, and the body is parsed into
                // ResponsysResponse. A null reply or an empty weblink ends here, and the host is
                // never notified.
                asyncNetworkManager.doGsonRequestWithFullURL(null, appLinkData.toString(),
                        response -> {
                            if (response != null && !TextUtils.isEmpty(response.getWeblink())) {
                                deeplinkFacade.callWeblinkToDeeplink(response.getWeblink(),
                                        BackendSessionController.getBackendSessionId(), new DeeplinkListener(listener, false),
                                        new PSErrorListener());
                            }
                        }, new PSErrorListener(), ResponsysResponse.class, false, Optional.absent(), 0, headers);

            } else if (appLinkData != null && path != null) {
                // URLUtil.isNetworkUrl accepts only http and https URLs. Links with any other
                // scheme are not converted.
                if (!TextUtils.isEmpty(appLinkData.toString()) && URLUtil.isNetworkUrl(appLinkData.toString())) {
                    deeplinkFacade
                            .callWeblinkToDeeplink(appLinkData.toString(),
                                    BackendSessionController.getBackendSessionId(),
                                    new DeeplinkListener(listener, false),
                                    new PSErrorListener());
                }
            }
        }
    }

    /**
     * Receives the converted deeplink. It notifies the host first and then updates the
     * application's attribution state.
     */
    private static class DeeplinkListener implements Response.Listener<DeeplinkResponse> {

        private final AttributionLibraryHost listener;
        private final boolean isResponsys;

        public DeeplinkListener(AttributionLibraryHost listener, boolean isResponsys) {
            this.isResponsys = isResponsys;
            this.listener = listener;
        }

        @Override
        public void onResponse(DeeplinkResponse response) {
            // A null response or an empty deeplink is ignored, so neither the host nor the
            // application state is touched.
            if (response != null && !TextUtils.isEmpty(response.getDeeplink())) {
                String deeplink = response.getDeeplink();
                listener.onDataReceived(deeplink);

                CalvaFenApplication applicationRef = CalvaFenApplication.getInstance();
                applicationRef.setRequestAttributions(Uri.parse(deeplink));
                // Picks which of the five click-notification flags is set: the fifth for the
                // isResponsys route, the fourth otherwise.
                if (isResponsys) {
                    applicationRef.setLastClickNotification(false, false, false, false, true);
                } else {
                    applicationRef.setLastClickNotification(false, false, false, true, false);
                }
            }
        }
    }
}
