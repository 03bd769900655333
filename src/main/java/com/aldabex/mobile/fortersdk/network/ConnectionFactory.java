/*
 * Opens HttpURLConnection objects with the SDK's timeouts and JSON content type, for GET-style and
 * POST requests. The connect timeout is read from the current configuration at construction, and
 * read time is capped at 20 seconds. POST connections additionally get gzip encoding and chunked
 * streaming when the configuration enables gzip. HttpRequestHelper then checks that
 * Content-Encoding header to decide whether to wrap the body in a GZIP stream.
 */
package com.aldabex.mobile.fortersdk.network;

import com.aldabex.mobile.fortersdk.api.AldabexClient;
import com.aldabex.mobile.fortersdk.models.AldabexSDKConfiguration;
import com.aldabex.mobile.fortersdk.utils.SDKLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

class ConnectionFactory {
    private static final String LOG_TAG = "ConnectionFactory";
    private static final int DEFAULT_READ_TIMEOUT = 20000;

    /**
     * Milliseconds; 15000 is kept only when no configuration exists at construction time.
     */
    private int connectTimeout = 15000;

    ConnectionFactory() {
        AldabexSDKConfiguration config = AldabexClient.getInstance().getCurrentConfiguration();
        if (config != null) {
            connectTimeout = config.getNetworkInitialSocketTimeout();
        }
    }

    /**
     * The return value reports whether every header was set; callers here ignore it, and a failure
     * partway leaves the headers set before it on the connection.
     */
    private boolean applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        try {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            return true;
        } catch (Exception ex) {
            SDKLogger.error(LOG_TAG, "Failed setting headers from map ", ex);
        }
        return false;
    }

    private HttpURLConnection openConnection2(String url) throws IOException {
        URL urlObj = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
        urlConnection.setConnectTimeout(this.connectTimeout);
        urlConnection.setReadTimeout(DEFAULT_READ_TIMEOUT);
        // The JSON content type is set on every connection, GET included, before caller headers,
        // so a caller's Content-Type overrides it.
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        urlConnection.setDoInput(true);
        return urlConnection;
    }

    public HttpURLConnection createPostConnection(String url) throws IOException {
        return createPostConnection(url, null);
    }

    public HttpURLConnection createPostConnection(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection urlConnection = openConnection2(url);
        // Caller headers are applied before the method and gzip settings, so the gzip
        // Content-Encoding set below wins over a caller's value.
        applyHeaders(urlConnection, headers);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);

        // The configuration is read again per connection, so gzip follows the latest setting
        // rather than the one at construction.
        AldabexSDKConfiguration config = AldabexClient.getInstance().getCurrentConfiguration();
        if (config != null && config.isGZIPEnabled()) {
            urlConnection.setRequestProperty("Content-Encoding", "gzip");
            // Chunk length 0 selects the default chunk size; chunked mode is needed because the
            // compressed body length is not known in advance.
            urlConnection.setChunkedStreamingMode(0);
        }
        return urlConnection;
    }

    public HttpURLConnection createConnection(String url) throws IOException {
        return createConnection(url, null);
    }

    public HttpURLConnection createConnection(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection urlConnection = openConnection2(url);
        applyHeaders(urlConnection, headers);

        return urlConnection;
    }
}
