/*
 * Verbose-logs each request passing through the client's interceptor chain, truncating the URL and
 * any POST body to 250 characters.
 */
package com.aldabex.mobile.fortersdk.network;

import com.aldabex.mobile.fortersdk.network.request.NetworkRequest;
import com.aldabex.mobile.fortersdk.network.request.PostRequest;
import com.aldabex.mobile.fortersdk.models.INetworkRequestInterceptor;
import com.aldabex.mobile.fortersdk.utils.CommonUtils;
import com.aldabex.mobile.fortersdk.utils.SDKLogger;

/*
 * Logs every outgoing request of AldabexAPIClient. It never replaces the request.
 */

public class LoggingRequestInterceptor implements INetworkRequestInterceptor {
    private static final String LOG_TAG = "AldabexAPIClient";

    @Override
    public NetworkRequest interceptRequest(NetworkRequest request) {
        String url = request.getUrl();
        // String.valueOf prints "null" instead of failing when a request has no headers.
        String headersLog = String.valueOf(request.getHeaders());
        SDKLogger.verbose(LOG_TAG, "Queueing Request to " + CommonUtils.truncate(url, 250) + " \n");
        SDKLogger.verbose(LOG_TAG, "Headers: \n" + headersLog);
        // Only POST requests carry a body; for GET requests the data is already in the logged URL.
        if (request instanceof PostRequest) {
            String params = ((PostRequest) request).getBody();
            String paramsLog = CommonUtils.truncate(params, 250);
            SDKLogger.verbose(LOG_TAG, "\n Body: \n" + paramsLog);
        }

        return null; // returning null keeps the original request
    }
}
