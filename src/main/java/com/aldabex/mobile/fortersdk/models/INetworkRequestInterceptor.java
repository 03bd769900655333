package com.aldabex.mobile.fortersdk.models;

import com.aldabex.mobile.fortersdk.network.request.NetworkRequest;

/**
 * Lets a caller put another request in place of one that is about to go out.
 */
public interface INetworkRequestInterceptor {

    /**
     * Returns the request to send instead, or null to keep the original.
     */
    NetworkRequest interceptRequest(NetworkRequest request);
}
