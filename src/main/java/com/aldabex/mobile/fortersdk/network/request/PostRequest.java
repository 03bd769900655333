/*
 * A request whose JSON body Transport writes as UTF-8 bytes.
 */
package com.aldabex.mobile.fortersdk.network.request;

import com.aldabex.mobile.fortersdk.interfaces.INetworkResponseListener;

import org.json.JSONObject;

public class PostRequest extends NetworkRequest {
    private final String body;

    public PostRequest(String url, JSONObject json, INetworkResponseListener listener) {
        super(url, listener);
        // The body is fixed here as text, so later changes to json are not sent; a null json
        // throws.
        this.body = json.toString();
    }

    public String getBody() {
        return body;
    }
}
