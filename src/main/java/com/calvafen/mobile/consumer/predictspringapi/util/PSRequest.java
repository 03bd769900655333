/*
 * Volley request that sends an optional JSON body, adds app and session headers, and uses Gson to
 * parse the JSON reply into a class the caller names. Volley calls getHeaders and getBody when
 * sending, then parseNetworkResponse on its network thread. After that it calls deliverResponse
 * with the parsed value, or the error listener with a VolleyError. Each reply is first checked as
 * a PSErrorResponse, and a body that carries an error code or message becomes a PSException cause,
 * which PSErrorListenerWrapper unpacks. The request, headers and reply are also written to the
 * debug log in chunks.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.common.base.Optional;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoresResponseHeaders;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.ps.PSInAppAnalyticsWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extension of {@link Request} GSON response templating.
 */
public class PSRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final PsLog log = new PsLog(PSRequest.class);
    private static final PsLog logAnalytics = new PsLog(PSInAppAnalyticsWrapper.class);
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    /**
     * One shared Gson instance does both body serialization and response parsing.
     */
    private static final Gson GSON = new Gson();
    private final Response.Listener<T> listener;
    private final Class<T> responseClazz;
    private final String requestBody;
    private final boolean needsHeaders;
    /**
     * When present, this session id replaces the one from the backend session controller.
     */
    private final Optional<String> sessionId;
    /**
     * May be null. When set, these entries override every other header.
     */
    private final Map<String, String> additionalHeaders;

    /**
     * Constructs a new request.
     *
     * @param method        HTTP method of the request
     * @param url           URL of the request to make
     * @param body          message body to send with the request
     * @param listenerClass Listener to receive the {@code T} response
     * @param listener      Error listener
     * @param needsHeaders  whether the CalvaFen headers are added
     */
    PSRequest(int method, String url, Optional<Object> body, Response.Listener<T> listenerClass, Response.ErrorListener listener,
              Class<T> responseClazz, boolean needsHeaders, Optional<String> sessionId,
              Map<String, String> headers) {
        // Volley keeps the error listener; only the success listener is stored here, for
        // deliverResponse.
        super(method, url, listener);

        // A String body is sent as it is, so pre-built JSON such as {"a":1} is not quoted again.
        // Any other object is serialized to JSON by Gson.
        if (body.isPresent()) {
            if (body.get() instanceof String) {
                this.requestBody = body.get().toString();
            } else {
                this.requestBody = GSON.toJson(body.get());
            }
        } else {
            this.requestBody = null;
        }
        this.listener = listenerClass;
        this.responseClazz = responseClazz;
        this.needsHeaders = needsHeaders;
        this.sessionId = sessionId;
        this.additionalHeaders = headers;
    }

    public PSRequest(int method, String url, Optional<Object> body, Response.Listener<T> listenerClass, Response.ErrorListener listener,
                     Class<T> responseClazz, boolean needsHeaders, Optional<String> sessionId) {
        // Passes no extra headers.
        this(method, url, body, listenerClass, listener, responseClazz, needsHeaders, sessionId, null);
    }

    public PSRequest(int method, String url, String body, Response.Listener<T> listenerClass, Response.ErrorListener listener,
                     Class<T> responseClazz, boolean needsHeaders, Optional<String> sessionId) {
        // A null body becomes an absent Optional, so getBody returns null and nothing is sent.
        this(method, url, Optional.<Object>fromNullable(body), listenerClass, listener, responseClazz, needsHeaders, sessionId);
    }

    @Override
    protected void deliverResponse(T t) {
        listener.onResponse(t);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // An empty body, or {} with any spaces (for example "{ }"), is reported to Crashlytics
            // with the URL and method, but parsing still goes on.
            if (TextUtils.isEmpty(json) || json.replace(" ", "").equalsIgnoreCase("{}")) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("url: " + getUrl());
                crashlytics.log("method: " + getMethod());
                crashlytics.recordException(new RuntimeException("Network Response is empty or null"));
            }


            try {
                PsLog Logger = log;
                // Analytics datastream traffic is logged under the analytics logger so it stays
                // apart from ordinary API logs.
                if (getUrl().contains("/search/v1/datastream")) {
                    Logger = logAnalytics;
                }

                // log in chunks of 1000 characters
                Logger.d("url" + "\n" + getUrl());
                Gson gson = new Gson();
                String headers = gson.toJson(getHeaders());
                // Prints in 1000-character slices; a 2500-character string logs 0–1000, 1000–2000,
                // then 2000 to the end.
                for (int i = 0; i < headers.length(); i += 1000) {

                    if (i + 1000 < headers.length()) {
                        Logger.d(headers.substring(i, 1000 + i));
                    } else Logger.d(headers.substring(i));

                }
                Logger.d("\n" + "Body" + "\n");

                if (requestBody != null) {
                    for (int i = 0; i < requestBody.length(); i += 1000) {

                        if (i + 1000 < requestBody.length()) {
                            Logger.d(requestBody.substring(i, 1000 + i));
                        } else Logger.d(requestBody.substring(i));

                    }
                }
                Logger.d("\n" + "Response:" + ":" + "\n");
                for (int i = 0; i < json.length(); i += 1000) {

                    if (i + 1000 < json.length()) {
                        Logger.d(json.substring(i, 1000 + i));
                    } else Logger.d(json.substring(i));

                }
            } catch (Exception e) {
            }
            // Must run before the typed parse: a body with an ErrorCode or ErrorMessage key
            // becomes a PSException even if it would also fit the response class.
            checkForBackendError(json);

            // Gson returns null for an empty body, both here and in checkForBackendError, so such
            // a reply is delivered as a success with a null value.
            final T parsed = GSON.fromJson(json, responseClazz);
            // Response classes that implement StoresResponseHeaders also get the raw HTTP headers.
            if (parsed instanceof StoresResponseHeaders) {
                ((StoresResponseHeaders) parsed).setResponseHeaders(response.headers);
            }


            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // Encoding and JSON failures become ParseError. A backend error becomes a plain
            // VolleyError whose cause is the PSException, which the error wrapper checks for.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (PSException e) {
            return Response.error(new VolleyError(e));
        }
    }

    private void checkForBackendError(String json) throws PSException {
        final PSErrorResponse error = GSON.fromJson(json, PSErrorResponse.class);
        if (error != null && error.isError()) {
            throw new PSException(error);
        }
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // Returns null when the request has no body.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody,
                    PROTOCOL_CHARSET);
            return null;
        }
    }

    /**
     * Add headers to every request, plus the CalvaFen-SessionId.
     *
     * @return headers from {@link Request#getHeaders()} with the added headers.
     * @throws AuthFailureError thrown if unauthorized account
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // Volley's default header map is an immutable empty map, so it is swapped for a HashMap
        // before the puts below.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        // Adds the app's common headers only when the caller asks for them.
        if (needsHeaders) {

            CalvaFenApplication.getInstance().getAsyncNetworkManager().addCalvaFenHeaders(headers);
        }

        // An explicit session id wins. Without one, the backend session is used only when it is
        // valid; otherwise no session header is sent.
        if (sessionId == null || !sessionId.isPresent()) {
            if (BackendSessionController.hasValidBackendSession()) {
                headers.put("CalvaFen-SessionId", BackendSessionController.getBackendSessionId().get());
            }
        } else {
            headers.put("CalvaFen-SessionId", sessionId.get());
        }

        // These are applied last, so caller-supplied headers override the CalvaFen and
        // session headers.
        if (additionalHeaders != null) {
            headers.putAll(additionalHeaders);
        }

        return headers;
    }
}
