/*
 * Callback that Transport calls with a request and its read response, on the transport thread.
 */
package com.aldabex.mobile.fortersdk.interfaces;

import com.aldabex.mobile.fortersdk.network.NetworkResponse;
import com.aldabex.mobile.fortersdk.network.request.NetworkRequest;

public interface INetworkResponseListener {

    void onResponse(NetworkRequest request, NetworkResponse response);
}
