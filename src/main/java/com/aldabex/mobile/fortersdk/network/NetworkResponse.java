/*
 * Captures a finished HTTP exchange as its status code and its body text, both read from the
 * connection when the object is built.
 */
package com.aldabex.mobile.fortersdk.network;

import com.aldabex.mobile.fortersdk.utils.StreamUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Status and body of a completed request, read from its connection when built.
 */
public class NetworkResponse {
    private final int responseCode;
    private final String body;

    public NetworkResponse(HttpURLConnection connection) throws IOException {
        responseCode = connection.getResponseCode();
        // Reading the body here consumes the stream before the listener runs; an IOException
        // propagates to the caller.
        body = StreamUtils.readFully(HttpRequestHelper.getResponseStream(connection));
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success: 204 is true, while 304 and 404 are false.
        return responseCode >= 200 && responseCode < 300;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getBody() {
        return body;
    }
}
