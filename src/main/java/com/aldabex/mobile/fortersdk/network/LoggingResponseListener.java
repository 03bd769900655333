/*
 * Logs each response that the client's shared listener forwards: the status code at info level and
 * the body at verbose level.
 */
package com.aldabex.mobile.fortersdk.network;

import com.aldabex.mobile.fortersdk.network.request.NetworkRequest;
import com.aldabex.mobile.fortersdk.interfaces.INetworkResponseListener;
import com.aldabex.mobile.fortersdk.utils.SDKLogger;

/*
 * Logs the server's response to each request.
 */

public class LoggingResponseListener implements INetworkResponseListener {
    private static final String LOG_TAG = "LoggingResponseListener";

    @Override
    public void onResponse(NetworkRequest request, NetworkResponse response) {
        String url = request.getUrl();

        SDKLogger.info(LOG_TAG,
                "\nRequest to ["+ url+ "] \n " +
                "got response code from the server: "+
                String.valueOf(response.getResponseCode()));
        SDKLogger.verbose(LOG_TAG,
                "Server response: "+ String.valueOf(response.getBody())+"\n");
    }
}
