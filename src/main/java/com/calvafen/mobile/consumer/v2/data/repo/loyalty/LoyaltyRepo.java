/*
 * Sends loyalty requests to the CalvaFen API through AsyncNetworkManager and keeps the tag of each
 * tracked request in one list per request kind. Activity and redeem calls first check for a valid
 * backend session and return false without sending anything when there is none. Every request
 * passes the current backend session id. cancelNetworkRequests walks the four tag lists;
 * enrollment requests are sent without recording a tag, so cancellation does not reach them.
 */
package com.calvafen.mobile.consumer.v2.data.repo.loyalty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileMobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Repository for handling retrieval of loyalty data from the CalvaFen API
 */
public class LoyaltyRepo {
    private final AsyncNetworkManager asyncNetworkManager;
    /**
     * These four lists hold request tags grouped by kind, and only cancelNetworkRequests reads
     * them. The shown code never removes entries, so tags of finished requests stay listed.
     */
    private final List<String> requestRedeemSet = new ArrayList<>();
    private final List<String> requestTxnactivitySet = new ArrayList<>();
    private final List<String> requestLoyaltyProfileSet = new ArrayList<>();
    private final List<String> requestLoyaltyLookUpSet = new ArrayList<>();

    @Inject
    public LoyaltyRepo(final AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public boolean getLoyaltyActivity(@NonNull String loyaltyId,
                                      int startIndex,
                                      @NonNull final Response.Listener<LoyaltyActivityResponse> listener,
                                      @NonNull final PSErrorListener errorListener) {

        // Without a valid backend session the call returns false before building a request.
        if (!BackendSessionController.hasValidBackendSession()) {
            return false;
        }

        // The start index goes into the path as the startMonth query value, so loyaltyId "A1" with
        // startIndex 2 gives v1/loyalty/customer/A1/txnactivity?startMonth=2. The request body is
        // absent.
        final String url = String.format("v1/loyalty/customer/%s/txnactivity?startMonth=%d", loyaltyId, startIndex);
        final String tag = asyncNetworkManager.doGsonRequest(Request.Method.GET,
                url, Optional.<Object>absent(), url, listener, errorListener,
                LoyaltyActivityResponse.class, true, BackendSessionController.getBackendSessionId());
        requestTxnactivitySet.add(tag);
        return true;
    }

    public boolean redeem(@NonNull String loyaltyId, @Nullable Map<String, String> requestParams,
                          @NonNull final Response.Listener<LoyaltyResponse> listener,
                          @NonNull final PSErrorListener errorListener) {

        if (!BackendSessionController.hasValidBackendSession()) {
            return false;
        }

        // A null map becomes an empty one so the GET always has a params map;
        // LoyaltyFacade.redeemPoints passes null when it has no non-empty params.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        final String url = String.format("v1/loyalty/customer/%s/redeem", loyaltyId);
        final String tag = asyncNetworkManager.doGsonGet(url, requestParams,
                url, listener, errorListener, LoyaltyResponse.class, true,
                BackendSessionController.getBackendSessionId());
        requestRedeemSet.add(tag);
        return true;
    }

    /**
     * Unlike the other methods here, this one does no session check and records no tag, so the
     * request cannot be cancelled through this repo.
     */
    public void loyaltyEnroll(String loyaltyId,
                              Map<String, Object> params,
                              Response.Listener<LoyaltyProfileMobileConfig> listener,
                              PSErrorListener errorListener) {

        if (params == null) {
            params = new HashMap<>();
        }

        // Uses the v2 customer path rather than the v1 loyalty path used by the other calls, and
        // posts the params map as the body.
        final String url = String.format("v2/customer/%s/loyalty/enrollment", loyaltyId);
        asyncNetworkManager.doGsonPost(url, params, url, listener, errorListener,
                LoyaltyProfileMobileConfig.class, true, BackendSessionController.getBackendSessionId());
    }

    /**
     * No session check is made here, so the request is sent even without a valid backend session.
     */
    public void getLoyaltyProfile(@NonNull String loyaltyId,
                                  @NonNull final Response.Listener<LoyaltyResponse> listener,
                                  @NonNull final PSErrorListener errorListener) {

        final String url = String.format("v1/loyalty/customer/%s", loyaltyId);
        final Map<String, String> reqParmas = new HashMap<>();
        // Always asks for used and expired rewards too, so the reward list LoyaltyFacade builds
        // from the profile includes them.
        reqParmas.put("includeUsedOrExpiredRewards", "true");
        final String tag = asyncNetworkManager.doGsonGet(url,
                reqParmas,
                url,
                listener,
                errorListener,
                LoyaltyResponse.class, true, BackendSessionController.getBackendSessionId());
        requestLoyaltyProfileSet.add(tag);
    }

    /**
     * Serializes the lookup params with org.json into a JSON string and sends it as the POST body.
     * There is no session check and the result is true on every path, so the return value cannot
     * signal that nothing was sent.
     */
    public boolean doLoyaltyLookUp(final Map<String, Object> requestParams,
                                   @NonNull final Response.Listener<LoyaltyProfileModel> listener,
                                   @NonNull final PSErrorListener errorListener) {

        final String url = "v1/loyaltyLookup";
        final String tag = asyncNetworkManager.doGsonRequest(Request.Method.POST,
                url,
                new JSONObject(requestParams).toString(),
                url,
                listener,
                errorListener,
                LoyaltyProfileModel.class,
                true, BackendSessionController.getBackendSessionId());
        requestLoyaltyLookUpSet.add(tag);

        return true;
    }

    /**
     * Cancels profile, redeem, activity and lookup requests in that order; each list is walked in
     * full.
     */
    public void cancelNetworkRequests() {
        for (final String requestTag : requestLoyaltyProfileSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (final String requestTag : requestRedeemSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (final String requestTag : requestTxnactivitySet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (final String requestTag : requestLoyaltyLookUpSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
    }
}
