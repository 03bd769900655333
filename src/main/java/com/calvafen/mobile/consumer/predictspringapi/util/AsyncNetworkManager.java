package com.calvafen.mobile.consumer.predictspringapi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.DevSettingsController;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns one Volley RequestQueue and ImageLoader, and builds backend URLs and standard headers.
 */
public class AsyncNetworkManager {
    static final PsLog log = new PsLog(AsyncNetworkManager.class);

    /**
     * Disk cache size is fixed at 50 MB, whatever cacheSizeBytes is passed in.
     */
    private static final int DISK_CACH_SIZE_BYTES = 50 * 1024 * 1024; // 50mb


    private RequestQueue requestQueue; // use getRequestQueue()

    private ImageLoader imageLoader; // use getImageLoader()

    public AsyncNetworkManager(Context context, final int cacheSizeBytes) {
        File cacheDir = new File(context.getCacheDir(), "volley");

        BasicNetwork network = new BasicNetwork(new HurlStack());

        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, DISK_CACH_SIZE_BYTES), network);
        // The queue is started here, so requests added later are dispatched at once.
        requestQueue.start();

        // Initialize the ImageLoader. Allocating 1/6 of the given size for the bitmap cache
        final int cacheSize = cacheSizeBytes / 6;
        this.imageLoader = new ImageLoader(this.requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Dev mode takes precedence over staging mode; both swap "cloudservices" in the configured
     * URL.
     */
    public static String getBackendUrl(String path) {
        String url = "";
        if (DevSettingsController.isDevModeEnabled()) {
            url = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_BACKEND)
                    .replace("cloudservices", "dev");
        } else if( DevSettingsController.isStagingModeEnabled()){
            url = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_BACKEND)
                    .replace("cloudservices", "staging");
        } else {
            url = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_BACKEND);
        }

        // For /service/v1 or /service/v2 paths every "/search/" is dropped from the base,
        // including its slashes, before the path is appended.
        if (path.contains("/service/v2") || path.contains("/service/v1")) {
            url = url.replace("/search/", "");
        }
        return url + path;
    }

    /**
     * @return initialized instance of <code>RequestQueue</code>
     */
    public RequestQueue getRequestQueue() {
        // The constructor always sets the queue, so this throws only if the field is cleared
        // later.
        if (this.requestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }

        return this.requestQueue;
    }

    /**
     * @return initialized instance of <code>ImageLoader</code>
     */
    public ImageLoader getImageLoader() {
        if (this.imageLoader == null) {
            throw new IllegalStateException("ImageLoader not initialized");
        }

        return this.imageLoader;
    }

    /**
     * @param tag cancel all requests with this tag
     */
    public void cancelRequestWithTag(String tag) {
        // A null tag is ignored instead of being passed to cancelAll.
        if (tag != null) {
            getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * Perform an asynchronous HTTP post request
     *
     * @param tag      request tag
     * @param body     Map of parameters to be added to the body json
     * @param path     API endpont string
     * @param listener Response.Listener
     */
    @Deprecated
    public void doJsonPost(String tag, Map<String, String> body, String path, Response.Listener<JSONObject> listener) {
        log.d("JSON{} POST");

        JSONObject jsonBody = new JSONObject();
        try {
            // A null body map throws a NullPointerException here.
            for (String key : body.keySet()) {
                jsonBody.put(key, body.get(key));
            }
        } catch (JSONException e) {
            log.wtf("Error while adding JSON params", e);
            // On a JSON failure nothing is sent and the listener is never called.
            return;
        }

        // Delegate to... less deprecated method.
        doJsonPost(tag, jsonBody, path, listener);
    }

    /**
     * Perform an asynchronous HTTP post request
     *
     * @param tag      request tag
     * @param body     JSON body
     * @param path     API endpont string
     * @param listener Response.Listener
     */
    @Deprecated
    public void doJsonPost(String tag, JSONObject body, String path, Response.Listener<JSONObject> listener) {
        log.d("JSON{} POST");

        String url = getBackendUrl(path);
        log.d(url);

        // No tag-specific error listener is given, so only the wrapper handles errors.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, body, new PSListenerWrapper<JSONObject>(tag, listener), new PSErrorListenerWrapper(tag, null));

        jsObjRequest.setTag(tag);
        // 120 s timeout with no retries; this replaces the policy set in the JsonObjectRequest
        // constructor.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                0.0f));

        getRequestQueue().add(jsObjRequest);
    }

    /**
     * Perform an asynchronous HTTP post request
     *
     * @param tag      request tag
     * @param body     JSON body
     * @param path     API endpont string
     * @param listener Response.Listener
     * @param errorListener PSErrorListener
     */
    @Deprecated
    public void doJsonPost(String tag, JSONObject body,
                           String path, Response.Listener<JSONObject> listener,
                           PSErrorListener errorListener) {
        String url = getBackendUrl(path);
        log.d(url);

        doRequest(tag, new JsonObjectRequest(
                url,
                body,
                new PSListenerWrapper<JSONObject>(tag, listener),
                new PSErrorListenerWrapper(tag, errorListener)));
    }

    /**
     * Perform an asynchronous POST request with GSON-encoded body and get a POJO response.
     *
     * @param tag           Response/Request tag
     * @param body          POJO body
     * @param path          API endpoint string
     * @param listener      Response handler
     * @param errorListener Error handler
     * @param responseClass POJO class
     * @param needsHeaders  Include CalvaFen headers
     * @param optionalSearchURL Optional search URL
     *
     * @return the <code>tag</code> parameter
     */
    public <T> String doGsonPost(String tag, Object body, String path, Response.Listener<T> listener,
                                 PSErrorListener errorListener, Class<T> responseClass, boolean needsHeaders, Optional<String> optionalSearchURL) {
        // Optional.of throws on a null body; use doGsonRequestWithFullURL for a nullable body.
        return doGsonRequest(Request.Method.POST, tag, Optional.of(body), path, listener, errorListener, responseClass, needsHeaders, optionalSearchURL);
    }

    /**
     * Perform an asynchronous PUT request with GSON-encoded body and get a POJO response.
     *
     * @param tag           Response/Request tag
     * @param body          POJO body
     * @param path          API endpoint string
     * @param listener      Response handler
     * @param errorListener Error handler
     * @param responseClass POJO class
     * @param needsHeaders  Include CalvaFen headers
     * @param optionalSearchURL Optional search URL
     *
     * @return the <code>tag</code> parameter
     */
    public <T> String doGsonPut(String tag, Object body, String path, Response.Listener<T> listener,
                                PSErrorListener errorListener, Class<T> responseClass, boolean needsHeaders, Optional<String> optionalSearchURL) {
        return doGsonRequest(Request.Method.PUT, tag, Optional.of(body), path, listener, errorListener, responseClass, needsHeaders, optionalSearchURL);
    }

    /**
     * Perform an asynchronous GET request with a GSON-encoded POJO response.
     *
     * @param tag           Response/Request tag
     * @param paramsMap     Map representation of query parameters
     * @param path          API endpoint string
     * @param listener      Response handler
     * @param errorListener Error handler
     * @param responseClass POJO class
     * @param needsHeaders  Include CalvaFen headers
     * @param optionalSearchURL Optional search URL
     *
     * @return the <code>tag</code> parameter
     */
    public <T> String doGsonGet(String tag, Map<String, String> paramsMap, String path,
                                Response.Listener<T> listener, PSErrorListener errorListener, Class<T> responseClass,
                                boolean needsHeaders, Optional<String> optionalSearchURL) {
        // Params go onto the path before getBackendUrl prefixes the base, so the query ends up
        // after the full path.
        String url = path + buildUrlParamsString(paramsMap);
        return doGsonRequest(Request.Method.GET, tag, Optional.<Object>absent(), url, listener, errorListener, responseClass, needsHeaders, optionalSearchURL);
    }

    /**
     * Perform an asynchronous GET/PUT/POST/DELETE requests with a GSON-encoded POJO response,
     * using the given full URL. The URL also serves as the request tag.
     *
     * @param requestBody POJO body
     * @param url  full request URL
     * @param listener      Response handler
     * @param errorListener Error handler
     * @param responseClass POJO class
     * @param needsHeaders  Include CalvaFen headers
     * @param optionalSearchURL Optional search URL
     * @param method        HTTP method
     * @param params map of URL params
     * @return the url passed in through the <code>url</code> parameter
     */
    public <T> String doGsonRequestWithFullURL(Object requestBody, String url,
                                               Response.Listener<T> listener,
                                               PSErrorListener errorListener, Class<T> responseClass, boolean needsHeaders,
                                               Optional<String> optionalSearchURL, int method, Map<String, String> params) {
        // The URL is both the tag and the key for the listener wrappers, so
        // cancelRequestWithTag(url) cancels it.
        Request gsonRequest = new PSRequest<>(method, url, Optional.fromNullable(requestBody), new PSListenerWrapper<T>(url, listener),
                new PSErrorListenerWrapper(url, errorListener), responseClass,
                needsHeaders, optionalSearchURL, params);
        return doRequest(url, gsonRequest);
    }

    public <T> String doGsonRequest(int method, String tag, Optional<Object> body, String path,
                                    Response.Listener<T> listener, PSErrorListener errorListener,
                                    Class<T> responseClass, boolean needsHeaders, Optional<String> optionalSearchURL,
                                    Map<String, String> params) {
        String url = getBackendUrl(path);

        Request gsonRequest = new PSRequest<>(method, url, body, new PSListenerWrapper<T>(tag, listener),
                new PSErrorListenerWrapper(tag, errorListener), responseClass,
                needsHeaders, optionalSearchURL, params);
        return doRequest(tag, gsonRequest);
    }

    /**
     * Method to make GET,POST,DELETE and PUT Request
     */
    public <T> String doGsonRequest(int method, String tag, Optional<Object> body, String path,
                                    Response.Listener<T> listener, PSErrorListener errorListener, Class<T> responseClass, boolean needsHeaders, Optional<String> optionalSearchURL) {
        // Passes null params to the fuller overload.
        return this.doGsonRequest(method, tag, body, path, listener, errorListener, responseClass, needsHeaders, optionalSearchURL, null);
    }

    public <T> String doGsonRequest(int method, String tag, String body, String path,
                                    Response.Listener<T> listener, PSErrorListener errorListener, Class<T> responseClass, boolean needsHeaders, Optional<String> optionalSearchURL) {
        String url = getBackendUrl(path);
        Request gsonRequest = new PSRequest<T>(method, url, body, new PSListenerWrapper<T>(tag, listener),
                new PSErrorListenerWrapper(tag, errorListener), responseClass,
                needsHeaders, optionalSearchURL);
        return doRequest(tag, gsonRequest);
    }


    /**
     * Perform an asynchronous request. Used internally. Any request can be passed in.
     * <p/>
     * Apply tag. Apply timeout. Add it to the queue.
     *
     * @return The request <code>tag</code>
     */
    public String doRequest(String tag, Request<?> request) {

        log.d(String.format("[%s] %s: %s", tag, getRequestMethodString(request), request.getUrl()));

        request.setTag(tag);
        // Every request through here gets 120 s and 0 retries, overriding any policy set before.
        request.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                0.0f));

        getRequestQueue().add(request);

        return tag;
    }

    private String getRequestMethodString(Request<?> request) {
        switch (request.getMethod()) {
            case Request.Method.POST:
                return "POST";
            case Request.Method.GET:
                return "GET";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.PUT:
                return "PUT";
            // Placed before the last case; in a switch order does not matter, so
            // DEPRECATED_GET_OR_POST still matches its case.
            default:
                return "UNKNOWN";
            case Request.Method.DEPRECATED_GET_OR_POST:
                return "GET_OR_POST";
        }
    }

    /**
     * doJsonGet determines if calvafen headers should be added.
     *
     * @return <code>tag</code>
     */
    @Deprecated
    public String doJsonGet(final String tag, boolean shouldCancelPrevious, Map<String, String> urlParams,
                            String path, Response.Listener<JSONObject> listener, PSErrorListener errorListener) {

        String urlWithParams = buildUrlWithParams(path, urlParams);
        // Headers are added only when the built URL contains the backend base URL.
        boolean needsHeaders = this.isCalvaFenUrl(urlWithParams);
        return doJsonGet(tag, shouldCancelPrevious, needsHeaders, urlParams, path, listener, errorListener);
    }

    /**
     * Perform an asynchronous GET request. The request is only tagged when previous
     * requests with the same tag are cancelled.
     */
    @Deprecated
    public String doJsonGet(final String tag, boolean shouldCancelPrevious, boolean needsHeaders, Map<String, String> urlParams,
                            String path, Response.Listener<JSONObject> listener, PSErrorListener errorListener) {

        log.d("JSON{} GET");

        String url = buildUrlWithParams(path, urlParams);

        log.d(url);

        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, needsHeaders, null, new PSListenerWrapper<JSONObject>(tag, listener), new PSErrorListenerWrapper(tag, errorListener));

        // Without shouldCancelPrevious the request gets no tag, so cancelRequestWithTag cannot
        // reach it.
        if (shouldCancelPrevious) {
            log.d("Cancelling previous <" + tag + ">");
            getRequestQueue().cancelAll(tag);

            // tag the request so a later call can cancel it
            jsObjRequest.setTag(tag);
        }

        getRequestQueue().add(jsObjRequest);

        return tag;
    }

    /**
     * Builds fully-qualified URLs
     *
     * @param path      url path
     * @param urlParams parameters to add to querystring
     * @return URL string
     */
    public String buildUrlWithParams(String path, Map<String, String> urlParams) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append(getBackendUrl(path));

        if (urlParams != null) {
            urlBuilder.append(buildUrlParamsString(urlParams));
        }

        return urlBuilder.toString();
    }

    // True if the URL points at the configured backend
    boolean isCalvaFenUrl(String fullyQualifiedUrl) {
        // With an empty path this compares against the bare configured base URL.
        return fullyQualifiedUrl.contains(getBackendUrl(""));
    }

    /**
     * Builds parameter string to be added to end of path
     *
     * @param params map of url parameters
     * @return parameter string "?param1=value1&param2=value2". If params is null, empty string "" will be returned.
     */
    private String buildUrlParamsString(Map<String, String> params) {
        // Null becomes an empty map so the multimap overload returns "".
        params = params == null ? new HashMap<String, String>() : params;
        return buildUrlParamsString(Multimaps.forMap(params));
    }

    /**
     * Builds parameter string to be added to end of path
     *
     * @param params multimap of url parameters
     * @return parameter string "?param1=value1&param2=value2". If params is null or empty,
     * then empty string "" will be returned.
     */
    public String buildUrlParamsString(Multimap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder q = new StringBuilder();
        q.append("?");

        // Capacity is the number of key-value pairs, which equals the number of parts.
        List<String> parts = Lists.newArrayListWithCapacity(params.size());

        for (String key : params.keySet()) {
            for (String value : params.get(key)) {
                // urlencode key-value pair
                try {
                    // Only values are URL-encoded; keys are added as they are.
                    parts.add(key + "=" + URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this branch should not be reached.
                    throw new IllegalStateException();
                }
            }
        }
        // A key with several values gives repeated pairs, e.g. a=1&a=2.
        q.append(Joiner.on('&').join(parts));

        return q.toString();
    }

    /**
     * Adds calvafen standard headers
     *
     * @param headers headers map that needs to have headers appended
     */
    public void addCalvaFenHeaders(Map<String, String> headers) {
        CalvaFenApplication singleton = CalvaFenApplication.getInstance();

        headers.put("CalvaFen-Locale", singleton.getLocaleString());
        headers.put("CalvaFen-Region", singleton.getRegionString());
        headers.put("CalvaFen-API-Key", PSUtils.psApiKey());
        headers.put("CalvaFen-MerchantId", CalvaFenApplication.getInstance().merchantId);
        // Sent on every backend request as the string "true" or "false".
        headers.put("firstLogin", Boolean.toString(singleton.isFirstTimeLogin()));

        if (RegistrationHelper.getInstallationID() != null) {
            headers.put("CalvaFen-InstallationID", RegistrationHelper.getInstallationID());
        }

        if (BackendSessionController.hasValidBackendSession()) {
            // get() is guarded by hasValidBackendSession; customer groups are sent only with a
            // session.
            headers.put("CalvaFen-SessionId", BackendSessionController.getBackendSessionId().get());

            if (CalvaFenApplication.getInstance().getCustomerGroups().size() > 0) {
                headers.put("CalvaFen-CustomerGroups", TextUtils.join("|", CalvaFenApplication.getInstance().getCustomerGroups()));
            }
        }

        String attribution = CalvaFenApplication.getInstance().getRequestAttributions();
        if (!TextUtils.isEmpty(attribution)) {
            try {
                String encodedAttribution = URLEncoder.encode(attribution, "UTF-8");
                // URLEncoder turns spaces into "+", so they are rewritten to "%20"; encoding
                // errors drop the header.
                headers.put("CalvaFen-Attribution", encodedAttribution.replace("+", "%20"));
            } catch (Exception ignored) {
            }
        }
    }

}
