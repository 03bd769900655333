/*
 * Builds product review requests and sends them through the network manager: three GET variants
 * against v1/review/ plus the product id, and a POST to a submit path the caller gives. Each
 * request's returned tag goes into one of three lists according to its kind. cancelAllRequests
 * cancels the tags from the paged and submit lists on the request queue. All other methods are
 * package-private, so only classes in this package, such as the facade, can call them.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProductReviewRepo {

    private final AsyncNetworkManager asyncNetworkManager;

    /**
     * Holds tags from both the id-list lookup and the single-review lookup.
     */
    private final List<String> requestGetReviewList = new ArrayList<>();
    /**
     * Holds tags from paged loads.
     */
    private final List<String> requestGetReviewsList = new ArrayList<>();
    /**
     * Holds tags from submits.
     */
    private final List<String> requestSubmitReviewList = new ArrayList<>();


    @Inject
    public ProductReviewRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    void getProductReviewList(String productId, List<String> productReviewIds, Response.Listener<ProductReviewsResponse> listener, PSErrorListener errorListener) {
        StringBuilder sb = new StringBuilder();

        // A null list leaves reviewIDs empty; otherwise every id is followed by a comma, so [r1,
        // r2] becomes r1,r2, including the trailing comma.
        if (productReviewIds != null) {
            for (String id : productReviewIds) {
                sb.append(id);
                sb.append(",");
            }
        }

        // String.format writes a null productId as the text null.
        final String reviewUrl = String.format("v1/review/%s", productId);

        Map<String, String> params = new HashMap<>();
        params.put("reviewIDs", sb.toString());

        requestGetReviewList.add(asyncNetworkManager.doGsonGet(reviewUrl, params, reviewUrl, listener, errorListener, ProductReviewsResponse.class, true, Optional.absent()));
    }

    void getProductReview(String productId, String reviewId, Response.Listener<ProductReviewsResponse> listener, PSErrorListener errorListener) {
        final String reviewUrl = String.format("v1/review/%s", productId);

        Map<String, String> params = new HashMap<>();
        // Uses the singular key reviewID, unlike reviewIDs in the list lookup.
        params.put("reviewID", reviewId);

        requestGetReviewList.add(asyncNetworkManager.doGsonGet(reviewUrl, params, reviewUrl, listener, errorListener, ProductReviewsResponse.class, true, Optional.absent()));
    }

    void getProductReviews(String productId, int startingIndex, Response.Listener<ProductReviewsResponse> listener, PSErrorListener errorListener) {
        final String reviewUrl = String.format("v1/review/%s", productId);

        HashMap<String, String> params = new HashMap<>();
        params.put("includeRatingSummary", Boolean.toString(true));
        // Pages hold a fixed 20 reviews, so the third page takes startingIndex 40; each request
        // also asks for the rating summary.
        params.put("limit", Integer.toString(20));
        params.put("start", Integer.toString(startingIndex));

        requestGetReviewsList.add(asyncNetworkManager.doGsonGet(reviewUrl, params, reviewUrl, listener, errorListener, ProductReviewsResponse.class, true, Optional.absent()));
    }

    void submitReview(Object data, String url, Response.Listener<SubmitReviewResponse> listener, PSErrorListener errorListener) {
        // data is sent as given; the facade passes either a JSON string or a SubmitReviewRequest.
        requestSubmitReviewList.add(asyncNetworkManager.doGsonPost(url, data, url, listener, errorListener, SubmitReviewResponse.class, true, Optional.absent()));
    }

    /**
     * Cancels through the request queue, matching each recorded tag; only the paged and submit
     * lists are walked here.
     */
    public void cancelAllRequests(){
        for (String tag : requestGetReviewsList) {
            asyncNetworkManager.getRequestQueue().cancelAll(tag);
        }

        for (String tag : requestSubmitReviewList) {
            asyncNetworkManager.getRequestQueue().cancelAll(tag);
        }
    }
}
