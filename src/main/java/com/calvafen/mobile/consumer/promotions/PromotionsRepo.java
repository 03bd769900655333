/*
 * Builds promotion request paths and hands them to AsyncNetworkManager as Gson GETs. For the
 * detail fetch it keeps the returned request tag, so cancelAllRequests can cancel it later. Detail
 * fetches send the backend session ID and record their tag. One-time code fetches send no session
 * ID and record no tag, so cancelAllRequests does not reach them.
 */
package com.calvafen.mobile.consumer.promotions;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OneTimePromoResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionsRepo {
    private final AsyncNetworkManager asyncNetworkManager;

    /**
     * Gets one tag per getPromotion call. Nothing here clears it, so the list grows and later
     * cancels repeat old tags.
     */
    private final List<String> getPromotionDetailsList = new ArrayList<>();
    private final List<String> getPromotionsList = new ArrayList<>();


    public PromotionsRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void getPromotion(String merchantId, String promotionID, final Response.Listener<PromotionDetails> listener,
                                                                                    PSErrorListener errorListener){

        // The IDs go in exactly as given, for example "m1" and "p2" give
        // "promotion?merchantID=m1&promotionID=p2".
        StringBuilder url = new StringBuilder(String.format("promotion?merchantID=%s&promotionID=%s", merchantId, promotionID));
        Map<String, String> headers = new HashMap<>();

        // The value doGsonGet returns is kept as the tag that cancelAllRequests later passes to
        // cancelRequestWithTag.
        getPromotionDetailsList.add(asyncNetworkManager.doGsonGet(url.toString(), headers, url.toString(), listener, errorListener,
                PromotionDetails.class,true, BackendSessionController.getBackendSessionId()));
    }




    public void callOneTimePromoCode(String promotionID, Response.Listener<OneTimePromoResponse> listener,
                                                                            PSErrorListener errorListener) {

        // For promotion ID "42" the path is "v1/promotion/42/code".
        StringBuilder url = new StringBuilder(String.format("v1/promotion/%s/code", promotionID));
        Map<String, String> headers = new HashMap<>();

        // The returned tag is not stored, so this request cannot be cancelled through
        // cancelAllRequests.
        asyncNetworkManager.doGsonGet(url.toString(), headers, url.toString(), listener, errorListener,
                OneTimePromoResponse.class,true, Optional.<String>absent());
    }


    /////////////////////////////cancel Requests
    public void cancelAllRequests(){
        // Each stored tag is cancelled one by one; the lists keep their tags afterwards.
        for(String getPromotionsString : getPromotionDetailsList){
            asyncNetworkManager.cancelRequestWithTag(getPromotionsString);
        }

        for(String getPromotionsString : getPromotionsList){
            asyncNetworkManager.cancelRequestWithTag(getPromotionsString);
        }
    }





}
