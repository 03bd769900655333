/*
 * Fetches the payment status for a reference id with a GET and records each returned tag, so that
 * cancelAllNetworkCalls can cancel every status call made so far; ThreeDsFacade calls getStatus
 * for each poll.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ThreeDsStatus;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class ThreeDsRepo {
    private final AsyncNetworkManager asyncNetworkManager;
    /**
     * A HashSet, so a tag returned twice is stored once; entries are never removed, so a cancel
     * also passes the tags of finished polls.
     */
    private final Set<String> statusTags = new HashSet<>();

    @Inject
    public ThreeDsRepo(final AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void getStatus(String referenceId, Response.Listener<ThreeDsStatus> successListener, PSErrorListener failureListener){
        // referenceId is appended to the query string exactly as given.
        String getCartUrl = "/v1/checkPaymentStatus?referenceId=" + referenceId;
        statusTags.add(asyncNetworkManager.doGsonGet(getCartUrl, new HashMap<>(),
                getCartUrl, successListener, failureListener,
                ThreeDsStatus.class, true, BackendSessionController.getBackendSessionId()));

    }

    public void cancelAllNetworkCalls() {
        for (String tag : statusTags) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }
}
