/*
 * Turns SDK events into HTTP requests and hands them to a Transport queue. Each send method adds
 * mandatory fields from the current SDK configuration and picks a URL from the static endpoints.
 * queueRequest then optionally compresses the payload, builds a GET or POST request and attaches
 * default headers. interceptAndQueue lets registered interceptors substitute the request before it
 * is enqueued. Responses to every request return through one internal listener that forwards them
 * to each registered response listener. The prop request takes a separate path: it fills a URL
 * template with a hostname-safe mobile id, the site id and a fresh GUID, and sends a bare GET.
 */
package com.aldabex.mobile.fortersdk.network;

import android.content.Context;

import com.aldabex.mobile.fortersdk.api.AldabexClient;
import com.aldabex.mobile.fortersdk.integrationkit.AldabexIntegrationUtils;
import com.aldabex.mobile.fortersdk.interfaces.IAldabexEvent;
import com.aldabex.mobile.fortersdk.interfaces.INetworkResponseListener;
import com.aldabex.mobile.fortersdk.models.AnalyticsEvent;
import com.aldabex.mobile.fortersdk.models.ConnectEvent;
import com.aldabex.mobile.fortersdk.models.AldabexSDKConfiguration;
import com.aldabex.mobile.fortersdk.models.INetworkRequestInterceptor;
import com.aldabex.mobile.fortersdk.network.request.GetRequest;
import com.aldabex.mobile.fortersdk.network.request.NetworkRequest;
import com.aldabex.mobile.fortersdk.network.request.PostRequest;
import com.aldabex.mobile.fortersdk.utils.CommonUtils;
import com.aldabex.mobile.fortersdk.utils.CompressionUtils;
import com.aldabex.mobile.fortersdk.utils.SDKLogger;

import java.net.IDN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is responsible for delivering data to aldabex's servers.
 * It is NOT thread-safe.
 */

public class AldabexApiClient {
    private static final String LOG_TAG = "AldabexAPIClient";

    /**
     * URLs are static and settable, so a change affects every instance.
     */
    private static String baseUrl = "https://m.api.aldabex.com/v1";
    /**
     * Used as is by sendErrorEvent; no endpoint path is appended, unlike baseUrl.
     */
    private static String errorUrl = "https://m.api.aldabex.com/error";
    /**
     * The %…% markers are replaced by queuePropRequest; the mobile id becomes part of a host name,
     * which is why getHostSafeMobileUid exists.
     */
    private static String propUrl = "https://%MOBILE_ID%-%SITE_ID%.cdn5.aldabex.com/prop.json?session=%GUID_ID%";
    public static void setBaseUrl(String baseUrl) {
        AldabexApiClient.baseUrl = baseUrl;
    }

    public static void setPropUrl(String urlTemplate) {
        AldabexApiClient.propUrl = urlTemplate;
    }

    public static void setErrorUrl(String errorUrl) {
        AldabexApiClient.errorUrl = errorUrl;
    }

    private enum Endpoint {CONNECT, DATA}

    /**
     * Owns the outgoing queue; every request built here ends in transport.enqueue.
     */
    private Transport transport;
    /**
     * Cached configuration, overwritten by refreshConfiguration and again by addMandatoryFields on
     * every event, so compressPayload and queueRequest see the configuration read for the current
     * event.
     */
    private AldabexSDKConfiguration configuration = null;
    private List<INetworkRequestInterceptor> requestInterceptors;
    private List<INetworkResponseListener> responseListeners;
    /**
     * Replaced as a whole map on refresh, never mutated, so requests that already hold the old map
     * are unaffected.
     */
    private Map<String, String> defaultHeaders;

    public AldabexApiClient() {
        this(new Transport());
    }

    private AldabexApiClient(Transport transport) {
        this.transport = transport;
        requestInterceptors = new ArrayList<>();
        responseListeners = new ArrayList<>();
        // Headers are built before the logging interceptor and listener are registered. Those two
        // are added first, so they run before any interceptor or listener registered later.
        refreshConfiguration();
        requestInterceptors.add(new LoggingRequestInterceptor());
        responseListeners.add(new LoggingResponseListener());
    }

    public void refreshConfiguration() {
        // A fresh map each time, so a configuration that became null leaves the client with no
        // default headers rather than stale ones.
        Map<String, String> staticHeaders = new HashMap<>();
        this.configuration = AldabexClient.getInstance().getCurrentConfiguration();
        if (this.configuration != null) {
            staticHeaders.put("User-agent", configuration.getDefaultUserAgent());
            staticHeaders.put("x-aldabex-siteid", configuration.getSiteId());
            staticHeaders.put("x-aldabex-nativeapp", CommonUtils.getNativeAppInfo());
        }
        this.defaultHeaders = staticHeaders;
    }

    /**
     * One shared listener is given to every request. It reads responseListeners at call time, so
     * listeners added after a request was queued still receive its response, in registration
     * order.
     */
    private INetworkResponseListener internalListener = new INetworkResponseListener() {
        @Override
        public void onResponse(NetworkRequest request, NetworkResponse response) {
            for (INetworkResponseListener listener : responseListeners) {
                listener.onResponse(request, response);
            }
        }
    };

    /**
     * The add, remove and clear methods edit the plain lists directly; removing the logging
     * listener or interceptor through them is allowed.
     */
    void addResponseListener(INetworkResponseListener listener) {
        responseListeners.add(listener);
    }

    void removeResponseListener(INetworkResponseListener listener) {
        responseListeners.remove(listener);
    }

    void clearResponseListeners() {
        responseListeners.clear();
    }

    void addRequestInterceptor(INetworkRequestInterceptor interceptor) {
        requestInterceptors.add(interceptor);
    }

    void removeRequestInterceptor(INetworkRequestInterceptor interceptor) {
        requestInterceptors.remove(interceptor);
    }

    void clearRequestInterceptors() {
        requestInterceptors.clear();
    }

    private String buildUrl(Endpoint endpoint) {
        // The path segment comes from the enum constant name (CONNECT or DATA) passed through
        // CommonUtils.toUrlPath.
        return baseUrl + "/" + CommonUtils.toUrlPath(endpoint.toString());
    }

    public static String getHostSafeMobileUid(AldabexSDKConfiguration config, Context context) {
        // config must be non-null: this call sits outside the try, so a null config throws to the
        // caller.
        String mobileUid = config.getMobileUid();
        try {
            // test if uid is valid hostname, if not, use device-uid instead.
            if (isInvalidHostname(mobileUid)) {
                mobileUid = AldabexIntegrationUtils.getDeviceUID(context);
                // fall back to the installation GUID, then to a fixed marker
                if (mobileUid.equals("failure") || isInvalidHostname(mobileUid)) {
                    mobileUid = AldabexIntegrationUtils.getInstallationGUID(context);
                    if (mobileUid == null || isInvalidHostname(mobileUid)) {
                        mobileUid = "error-no-ids";
                    }
                }
            }
        } catch (Exception e) {
            SDKLogger.info(LOG_TAG, "getHostSafeMobileUid: " + e.getMessage());
            mobileUid = "error-ex";
        }
        return mobileUid;
    }

    // Creates a GET request with the event data appended to the URL
    private NetworkRequest createGetRequest(String eventType, String url, JSONObject json) {
        // The JSON fields, compressed envelope included when compression is on, become query
        // parameters of the URL.
        String requestUrl = CommonUtils.appendQueryParameters(url, json);

        return new GetRequest(requestUrl, getResponseListener());
    }

    private JSONObject compressPayload(JSONObject p) {
        try {
            JSONObject payload = new JSONObject();
            // The envelope carries the compressed text plus a signature over the site id
            // concatenated with the compressed length; for example, site id "s9" and a
            // 120-character result sign "s9120".
            String val = CompressionUtils.compress(p.toString());
            payload.put("data", val);
            payload.put("type", "enc");
            payload.put("signature", CommonUtils.computeSignature(configuration.getSiteId() + val.length()));
            payload.put("mobileUID", CommonUtils.toJsonValue((Object) configuration.getMobileUid()));
            return payload;
        } catch (Exception e) {
            SDKLogger.error(LOG_TAG, "Failed to compress event data", e);
            // On any failure the uncompressed payload is returned, so the event is still sent,
            // only uncompressed.
            return p;
        }
    }

    private NetworkRequest createPostRequest(String eventType, String url, JSONObject json) {
        return new PostRequest(url, json, getResponseListener());
    }

    private JSONObject addMandatoryFields(IAldabexEvent event) {
        // The event's JSON is taken before the configuration check, so the event data is returned
        // even when no configuration exists.
        JSONObject eventData = event.toJSON();
        try {
            // Configuration is re-read per event; without one the event is left as it is, and
            // queueRequest then refuses it.
            this.configuration = AldabexClient.getInstance().getCurrentConfiguration();
            if (configuration == null) {
                return eventData;
            }

            eventData.put("mobileUID", CommonUtils.toJsonValue((Object) configuration.getMobileUid()));
            eventData.put("accountID", CommonUtils.toJsonValue((Object) configuration.getCurrentAccountId()));
            // Both times are sent as decimal strings of epoch milliseconds: when the event was
            // created and when it was prepared for sending.
            eventData.put("timestamp", Long.toString(event.getTimestamp()));
            eventData.put("sentTS", Long.toString(System.currentTimeMillis()));
        } catch (JSONException ex) {
            SDKLogger.info(LOG_TAG, "Failed (JSONException) to append mandatory data to event");
        }
        return eventData;
    }

    private boolean queueRequest(String eventType, String url, JSONObject eventData) {
        NetworkRequest request;
        try {
            // A null configuration throws here; the catch turns that into false, and nothing is
            // queued.
            if (configuration.shouldCompressEvents()) {
                // Compression runs before the GET/POST choice, so with both flags on, the envelope
                // fields are what go into the query string.
                eventData = compressPayload(eventData);
            }

            if (configuration.shouldForceGETRequests()) {
                request = createGetRequest(eventType, url, eventData);
            } else {
                request = createPostRequest(eventType, url, eventData);
            }

            // Headers are attached before interception, so interceptors, including the logging
            // one, see and may rely on them.
            if (this.defaultHeaders != null) {
                request.addHeaders(this.defaultHeaders);
            }

            // An exception thrown by transport.enqueue also lands in the catch below and makes the
            // send report false.
            interceptAndQueue(request);
            return true;
        } catch (Exception ex) {
            SDKLogger.info(LOG_TAG, "Failed to create and queue request: " + eventType);
            return false;
        }
    }

    private void interceptAndQueue(NetworkRequest requestToQueue) {
        /* The first interceptor that returns a request replaces the one to queue. */
        NetworkRequest interceptedRequest = null;
        try {

            for (INetworkRequestInterceptor interceptor : requestInterceptors) {
                // Null entries in the list are skipped rather than failing the whole chain.
                if (interceptor != null) {
                    interceptedRequest = interceptor.interceptRequest(requestToQueue);
                    if (interceptedRequest != null) {
                        // Later interceptors are not consulted once one has supplied a
                        // replacement.
                        break;
                    }
                }
            }
            if (interceptedRequest != null)
                SDKLogger.info(LOG_TAG, "Intercepted request. Current URL: " + interceptedRequest.getUrl());

        } catch (Exception ex) {
            SDKLogger.error(LOG_TAG, "Could not intercept request. Ex: " + ex.getMessage());
        }

        this.transport.enqueue(interceptedRequest != null ? interceptedRequest : requestToQueue);
    }

    public int getQueueSize() {
        return transport.getQueueSize();
    }

    /* Request Creation Methods*/
    public boolean sendDataEvent(IAldabexEvent event) {
        String eventType = event.getEventType();
        JSONObject eventData = addMandatoryFields(event);
        String url = buildUrl(Endpoint.DATA);

        return queueRequest(eventType, url, eventData);
    }

    public boolean sendConnectEvent(ConnectEvent connectEvent) {
        String eventType = connectEvent.getEventType();
        JSONObject eventData = addMandatoryFields(connectEvent);
        String url = buildUrl(Endpoint.CONNECT);
        try {
            // localTime is added after the mandatory fields; if it cannot be added, the event is
            // still queued without it.
            eventData.put("localTime", CommonUtils.getLocalTime());
        } catch (JSONException ex) {
            SDKLogger.info(LOG_TAG, "Failed (JSONException) to append localTime to event");
        }
        return queueRequest(eventType, url, eventData);
    }

    public boolean sendAnalyticsEvent(AnalyticsEvent analyticsEvent) {
        // Unlike connect events, no localTime parameter is added
        String eventType = analyticsEvent.getEventType() + analyticsEvent.getTypeSuffix();
        JSONObject eventData = addMandatoryFields(analyticsEvent);

        String url = buildUrl(Endpoint.DATA);
        return queueRequest(eventType, url, eventData);
    }

    public boolean sendErrorEvent(IAldabexEvent event) {
        String eventType = event.getEventType();
        JSONObject eventData = addMandatoryFields(event);
        // Error events still get mandatory fields, compression and the GET/POST choice; only the
        // destination differs.
        String url = errorUrl;

        SDKLogger.info(LOG_TAG, "Reporting error to server. ERROR DATA: \n" + event.getEventDataJSON());
        return queueRequest(eventType, url, eventData);
    }

    public boolean sendPropRequest(Context context) {
        String url = propUrl;
        return queuePropRequest(url, context);
    }

    public boolean queuePropRequest(String url, Context context) {
        try {

            // Unlike the event paths, the prop request skips mandatory fields, compression and
            // default headers, and passes straight to the interceptors.
            AldabexSDKConfiguration config = AldabexClient.getInstance().getCurrentConfiguration();

            // The mobile id fills a host-name label. For example, mobile id "dev1" with site id
            // "s9" gives a host label "dev1-s9", so a value that is not a valid host name would
            // break the URL.
            String mobileUID = getHostSafeMobileUid(config, context);

            String siteId = config.getSiteId();
            // A new GUID per call fills %GUID_ID%, so each prop request gets a distinct session
            // value.
            String guid = CommonUtils.generateGuid();
            url = url.replace("%SITE_ID%", siteId).replace("%MOBILE_ID%", mobileUID).replace("%GUID_ID%", guid);

            NetworkRequest request = new GetRequest(url, getResponseListener());

            interceptAndQueue(request);
            return true;

        } catch (Exception ex) {
            // A null configuration or a failure in filling the template ends here, and nothing is
            // queued.
            SDKLogger.info(LOG_TAG, "Failed to create and queue request: " + "generic/analytics", ex);
            return false;
        }
    }

    /*
     * Returns the listener that forwards every response to all registered response listeners.
     */

    private INetworkResponseListener getResponseListener() {
        return internalListener;
    }

    // returns true when the string cannot be converted to an ASCII host name
    private static boolean isInvalidHostname(String s) {
        try {
            // With STD3 rules the conversion throws for characters outside letters, digits and
            // hyphen, and for malformed labels; the thrown exception is what marks the string
            // invalid.
            IDN.toASCII(s, IDN.USE_STD3_ASCII_RULES);
            return false; // valid
        } catch (Exception ignored) {}
        return true; // invalid
    }
}
