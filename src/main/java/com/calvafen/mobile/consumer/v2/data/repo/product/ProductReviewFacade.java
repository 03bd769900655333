/*
 * Sits in front of ProductReviewRepo. Paged review loading and request-object submits pass
 * straight through. The id-list lookup unwraps the response to its reviews. The map-based submit
 * fills in product and user fields, turns the map into JSON and posts it to the v2 submit path.
 * cancelAllRequests forwards to the repo.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProductReviewFacade {

    private final ProductReviewRepo productReviewRepo;

    @Inject
    public ProductReviewFacade(ProductReviewRepo productReviewRepo) {
        this.productReviewRepo = productReviewRepo;
    }

    public void getProductReviews(String productId, int startingIndex, Response.Listener<ProductReviewsResponse> listener, PSErrorListener errorListener) {
        productReviewRepo.getProductReviews(productId, startingIndex, listener, errorListener);
    }

    /**
     * Errors on this path end in an empty handler, so the listener hears nothing when the request
     * fails; a null listener is accepted and skipped.
     */
    public void getProductReviews(String productId, List<String> productReviewIds, final Response.Listener<List<ProductReviewModel>> listener) {
        productReviewRepo.getProductReviewList(productId, productReviewIds, new Response.Listener<ProductReviewsResponse>() {
            @Override
            public void onResponse(ProductReviewsResponse response) {
                if (listener != null) {
                    // Only the reviews list is passed on; the rest of the response is dropped.
                    listener.onResponse(response.getReviews());
                }
            }
        }, new SimplePSErrorListener() {
            @Override
            public void onResponse() {

            }
        });
    }

    /**
     * Writes into the caller's map, so the added keys remain after the call; productId is always
     * put, even when null, while userId and email are added only when non-null and non-empty.
     */
    public void submitReview(final Map<String, Object> reviewParams, String userId, String userEmail, String productId, Response.Listener<SubmitReviewResponse> listener, PSErrorListener errorListener) {
        reviewParams.put("productId", productId);
        if (userId != null && !userId.isEmpty()) {
            reviewParams.put("userId", userId);
        }

        if (userEmail != null && !userEmail.isEmpty()) {
            reviewParams.put("email", userEmail);
        }

        // Gson serializes the map first, so the repo receives a JSON string as the request data.
        productReviewRepo.submitReview(new Gson().toJson(reviewParams), "v2/review/submit", listener, errorListener);
    }

    public void submitReview(final SubmitReviewRequest request, String url, Response.Listener<SubmitReviewResponse> listener, PSErrorListener errorListener) {
        productReviewRepo.submitReview(request, url, listener, errorListener);
    }

    public void cancelAllRequests() {
        productReviewRepo.cancelAllRequests();
    }
}
