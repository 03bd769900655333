/*
 * Volley JSON request that adds backend headers, inspects each parsed response and attaches the
 * HTTP response headers to the result. parseNetworkResponse lets Volley parse the body, reports an
 * empty object to Crashlytics and logs the URL, body and response. It then turns a body that
 * parses as a backend error into a Volley error carrying PSException. getHeaders, which Volley
 * calls when sending, adds the backend headers when needsHeaders is true and the search cookie
 * once one has been set.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A <code>JsonObjectRequest</code> that handles errors in our backend's unique way.
 */
public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    // A string key for the `JSONObject` the `Response` object's `result` field. Use this key to
    // extract the `Response` object's headers.
    public static final String RESPONSE_HEADERS_JSON_KEY = "_RESPONSE_HEADERS";

    // Logger
    private static final PsLog log = new PsLog(JsonObjectRequest.class);

    // When true. Add CalvaFen-specific headers
    private final boolean needsHeaders;

    /**
     * Null unless setSearchCookieHeader is called, and it must be set before Volley sends the
     * request because getHeaders reads it then.
     */
    private String searchCookieHeader;

    private static final Gson GSON = new Gson();

    private final JSONObject body;

    /**
     * Volley picks the method from jsonRequest: POST when it is non-null, GET otherwise.
     * needsHeaders is true when the URL contains the backend base URL from
     * AsyncNetworkManager.getBackendUrl.
     */
    public JsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);

        this.body = jsonRequest;
        this.needsHeaders = CalvaFenApplication.getInstance().getAsyncNetworkManager().isCalvaFenUrl(url);
        // 120 s timeout with one retry; with multiplier 1.0 the retry waits 120000 + 120000 × 1.0
        // = 240000 ms. AsyncNetworkManager.doRequest and the JSONObject doJsonPost replace this
        // with a no-retry policy.
        setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
    }

    public JsonObjectRequest(int method, String url, boolean needsHeaders, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);

        this.needsHeaders = needsHeaders;
        this.body = jsonRequest;
        setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));

    }

    public void setSearchCookieHeader(String cookieHeader) {
        this.searchCookieHeader = cookieHeader;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // On a parse failure result.result is null, so the logging is skipped by the catch and the
        // parse error is returned as is.
        Response<JSONObject> result = super.parseNetworkResponse(response);

        try {
            String jsonString = result.result.toString();
            // Spaces are stripped first, so "{ }" also counts as empty. The report is recorded,
            // but parsing goes on normally.
            if (TextUtils.isEmpty(jsonString)
                    || jsonString.replace(" ", "").equalsIgnoreCase("{}")) {

                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("url: " + getUrl());
                crashlytics.log("method: " + getMethod());
                Exception e = new RuntimeException("Network Response is empty or null");
                crashlytics.recordException(e);
            }

            log.d("url" + "\n" + this.getUrl());
            if (this.body != null)
                log.d("\nBody" + "\n" + this.body);
            log.d("\nResponse" + "::" + "\n" + "\n");

            // log the response in chunks of maxLogSize characters
            int maxLogSize = 1000;
            // For a 2500-character response this logs characters 0–1000, then 1000–2000, then the
            // last 500.
            for (int start = 0; start < jsonString.length(); start += maxLogSize) {
                int end = start + maxLogSize;

                if (end < jsonString.length())
                    log.d(jsonString.substring(start, end));
                else
                    log.d(jsonString.substring(start));
            }
        } catch (Exception e) {
        }

        if (result.result == null) {
            return result;
        }

        // The whole body is read again as PSErrorResponse. When isError holds, the error listener
        // gets a VolleyError whose cause is PSException, and the success listener is not called.
        PSErrorResponse pe = GSON.fromJson(result.result.toString(), PSErrorResponse.class);
        if (pe.isError()) {
            return Response.error(new VolleyError(new PSException(pe)));
        }

        // Add response headers
        JSONObject headers = new JSONObject();
        try {
            for (Map.Entry<String, String> nextEntry : response.headers.entrySet()) {
                headers.put(nextEntry.getKey(), nextEntry.getValue());
            }
            // Overwrites any body key of the same name. On a JSONException the result is still
            // returned, without the header object.
            result.result.put(RESPONSE_HEADERS_JSON_KEY, headers);
        } catch (JSONException e) {
            log.e("Failed to add response headers", e);
        }

        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> h = super.getHeaders();

        // Volley's default headers are an immutable empty map, so it is swapped for a HashMap
        // before anything is put into it.
        if (h == null || h.equals(Collections.<String, String>emptyMap())) {
            h = new HashMap<>();
        }

        // add CalvaFen headers if necessary
        if (this.needsHeaders) {
            CalvaFenApplication.getInstance().getAsyncNetworkManager().addCalvaFenHeaders(h);
        }

        // add search controller cookie if necessary
        if (searchCookieHeader != null) {
            h.put("CalvaFen-Search", searchCookieHeader);
        }

        return h;
    }
}
