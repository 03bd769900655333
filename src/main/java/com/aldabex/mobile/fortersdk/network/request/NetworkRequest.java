/*
 * Base request type that Transport reads: URL, extra headers and an optional response listener.
 */
package com.aldabex.mobile.fortersdk.network.request;

import com.aldabex.mobile.fortersdk.interfaces.INetworkResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A request waiting for the transport: URL, headers and the listener that gets its response.
 */
public abstract class NetworkRequest {
    private final String url;
    /**
     * getHeaders returns this live map, so callers can edit it; addHeaders overwrites any header
     * whose key is already present.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * May be null; Transport checks for this before calling it.
     */
    private final INetworkResponseListener listener;

    protected NetworkRequest(String url, INetworkResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    public INetworkResponseListener getListener() {
        return listener;
    }
}
