/*
 * Wraps the two PayPal Express network calls. initialize posts the cart to the init path, and
 * getStatus posts order details to the polling URL that the init response supplied. Each call
 * records the string the network manager returns, and cancelAllNetworkCalls cancels each recorded
 * string as a request tag. Neither list is ever cleared, so a cancel also covers tags from earlier
 * sessions.
 */
package com.calvafen.mobile.consumer.v2.data.repo.paypal;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.InitPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.StatusPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PaypalExpressRepo {

    private final AsyncNetworkManager asyncNetworkManager;

    /**
     * One entry per initialize call.
     */
    private final List<String> inititializePayPalTags = new ArrayList<>();

    /**
     * One entry per status poll, so it grows by one every five seconds while polling runs.
     */
    private final List<String> statusTags = new ArrayList<>();

    @Inject
    public PaypalExpressRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void initialize(CartRequestV2 cartRequest, Response.Listener<InitPaypalResponse> initialListener, PSErrorListener errorListener) {
        String relativeUrl = "v1/paypal/express/init";
        inititializePayPalTags.add(asyncNetworkManager.doGsonPost(relativeUrl, cartRequest, relativeUrl, initialListener, errorListener, InitPaypalResponse.class, true, Optional.absent()));
    }

    public void getStatus(String pollingUrl, String customerId, String cartId, String session, String orderId,
                          Response.Listener<StatusPaypalResponse> statusListener, PSErrorListener errorListener) {
        // HashMap accepts null values, so a missing id still gets an entry under its key.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("cartId", cartId);
        params.put("session", session);
        params.put("orderId", orderId);

        // The backend session id is read anew on every call, so each poll sends the session
        // current at that moment.
        statusTags.add(asyncNetworkManager.doGsonRequestWithFullURL(params, pollingUrl, statusListener, errorListener, StatusPaypalResponse.class, true, BackendSessionController.getBackendSessionId(), Request.Method.POST, null));
    }

    /**
     * Walks init tags first, then status tags.
     */
    public void cancelAllNetworkCalls() {
        for (String tag : inititializePayPalTags) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
        for (String tag : statusTags) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }
}
