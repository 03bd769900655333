/*
 * Issues the notification calls through AsyncNetworkManager: fetching the subscribed list,
 * registering for a campaign, deleting a subscription and the v1/notify product request. Each call
 * gets back a request tag and keeps it in one of three lists. This lets requests be cancelled by
 * group: product requests alone, deletes alone, or everything through cancelAllRequests. Replies
 * are delivered to the listeners NotifyMeFacade passes in, as the response class named in each
 * call.
 */
package com.calvafen.mobile.consumer.v2.data.repo.notifyMe;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.common.collect.Multimaps;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyMeRepo extends MasterListRepo<NotifyMeSubscribedListResponse> {

    private final AsyncNetworkManager asyncNetworkManager;

    /**
     * List of network call tags for Notify me
     */
    private final List<String> notifyMeTags = new ArrayList<>();
    /**
     * List of network call tags for Notify product.
     */
    private final List<String> notifyProductTags = new ArrayList<>();

    /**
     * List of network call tags for Delete Notify me
     */
    private final List<String> deleteNotifyMeTags = new ArrayList<>();

    /**
     * The customer id goes only to MasterListRepo; none of the requests here put it in a URL or
     * body.
     */
    public NotifyMeRepo(String customerId, AsyncNetworkManager asyncNetworkManager) {
        super(customerId);
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Each id is added only when non-empty, so either one or both can narrow the delete. With both
     * empty, the map is empty and only the bare path plus whatever buildUrlParamsString returns
     * for it is sent.
     */
    void callDeleteNotifyMe(String campaignId, String variantGroupId,
                            Response.Listener<NotifyMeResponse> responseListener,
                            PSErrorListener errorListener) {
        Map<String, String> urlParams = new HashMap<>();
        if(!TextUtils.isEmpty(campaignId)) {
            urlParams.put("campaignId", campaignId);
        }
        if(!TextUtils.isEmpty(variantGroupId)) {
            urlParams.put("variantGroupId", variantGroupId);
        }

        //For the delete call, send the parameters directly in the URL
        String urlString = "v2/notification/subscription" +
                asyncNetworkManager.buildUrlParamsString(Multimaps.forMap(urlParams));

        String tag = asyncNetworkManager.doGsonRequest(Request.Method.DELETE,
                                                       urlString,
                                                       Optional.absent(),
                                                       urlString,
                                                       responseListener, errorListener,
                                                       NotifyMeResponse.class,
                                                       true, Optional.absent(), null);
        // Kept so cancelDeleteNotifyProductCall and cancelAllRequests can find this request.
        deleteNotifyMeTags.add(tag);
    }

    void callNotifyMe(String campaignId,
                      Response.Listener<NotifyMeResponse> responseListener,
                      PSErrorListener errorListener) {
        //Send the params in the request body.
        Map<String, String> requestParams = new HashMap<>();
        // Put without a check, so a null or empty campaign id is still included, unlike the
        // filtered maps of the other calls.
        requestParams.put("campaignId", campaignId);

        String tag = asyncNetworkManager.doGsonPost("v2/notification/subscription/register",
                                                    requestParams,
                                                "v2/notification/subscription/register",
                                                    responseListener,
                                                    errorListener, NotifyMeResponse.class,
                                                    true,
                                                    Optional.absent());
        notifyMeTags.add(tag);
    }

    void notifyProduct(String emailId, String productId, String variantGroupId,
                       Response.Listener<NotifyProduct> responseListener,
                       PSErrorListener errorListener) {
        // Each of the three ids goes in only when non-empty; the request is still sent if all
        // three are empty.
        Map<String, String> requestParams = new HashMap<>();
        if(!TextUtils.isEmpty(emailId)) {
            requestParams.put("emailId", emailId);
        }
        if(!TextUtils.isEmpty(productId)) {
            requestParams.put("productId", productId);
        }
        if(!TextUtils.isEmpty(variantGroupId)) {
            requestParams.put("variantGroupId", variantGroupId);
        }
        String tag = asyncNetworkManager.doGsonPost("v1/notify", requestParams, "v1/notify",
                responseListener,
                errorListener, NotifyProduct.class,
                true,
                Optional.absent());
        // Recorded separately so cancelNotifyProductCall can stop product requests without
        // touching the others.
        notifyProductTags.add(tag);
    }

    @Override
    public void getMasterList(Response.Listener<NotifyMeSubscribedListResponse> responseListener,
                              PSErrorListener errorListener) {
        String tag = asyncNetworkManager.doGsonGet("v2/notification/subscription",
                                                   new HashMap<String, String>(),
                                                   "v2/notification/subscription",
                                                   responseListener,
                                                   errorListener,
                                                   NotifyMeSubscribedListResponse.class, true, Optional.absent());
        // The list request's tag joins notifyMeTags, so cancelAllRequests cancels it together with
        // register calls.
        notifyMeTags.add(tag);
    }


    @Override
    public void cancelAllRequests() {
        for(String tag : notifyMeTags) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
        cancelNotifyProductCall();
        cancelDeleteNotifyProductCall();
    }

    void cancelNotifyProductCall() {
        for(String tag : notifyProductTags) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }

    void cancelDeleteNotifyProductCall() {
        for(String tag : deleteNotifyMeTags) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }
}
