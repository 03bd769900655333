/*
 * A request without a body; Transport sends any request that is not a PostRequest as a GET.
 */
package com.aldabex.mobile.fortersdk.network.request;

import com.aldabex.mobile.fortersdk.interfaces.INetworkResponseListener;

public class GetRequest extends NetworkRequest {

    public GetRequest(String url, INetworkResponseListener listener) {
        super(url, listener);
    }
}
