/*
 * Sends the wish list's network calls through AsyncNetworkManager and records each returned
 * request code so it can later be cancelled by tag. Each operation has a member form under
 * v2/customer/<id>/wishlist and a guest form under v2/guest/wishlist. Add calls choose by which
 * method is called, removals by whether the Optional customer id is present, and getMasterList by
 * the customerId field inherited from MasterListRepo. Every call attaches the current backend
 * session id and parses the reply as a WishlistResponse.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.WishlistRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.List;

public class ProductWishListRepo extends MasterListRepo<WishlistResponse> {

    private final AsyncNetworkManager asyncNetworkManager;
    /**
     * Request codes returned by each kind of call, kept per kind so they can be cancelled by tag.
     * The shown code only ever appends to these lists.
     */
    private final List<String> requestGetWishListMemberSet = new ArrayList<String>();
    private final List<String> requestAddWishListMemberSet = new ArrayList<String>();
    private final List<String> requestRemoveWishListVariantSet = new ArrayList<String>();
    private final List<String> requestRemoveWishListProductSet = new ArrayList<String>();
    private final List<String> requestGetWishListGuestSet = new ArrayList<String>();
    private final List<String> requestAddWishListGuestSet = new ArrayList<String>();

    /**
     * customerId goes to the MasterListRepo superclass, where getMasterList reads it.
     */
    public ProductWishListRepo(String customerId, AsyncNetworkManager asyncNetworkManager) {
        super(customerId);
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void addToWishList(String customerId, WishlistRequest wishListRequest,
                              Response.Listener<WishlistResponse> listener, PSErrorListener errorListener) {

        // For example, customer id C1 gives v2/customer/C1/wishlist; the id is inserted as given.
        // The WishlistRequest is posted as the body.
        String urlEndPoint = String.format("v2/customer/%s/wishlist", customerId);

        final String requestCode = asyncNetworkManager.doGsonPost(urlEndPoint,
                wishListRequest,
                urlEndPoint,
                listener,
                errorListener,
                WishlistResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestAddWishListMemberSet.add(requestCode);
    }

    public void addToWishListGuest(WishlistRequest wishListRequest,
                                   Response.Listener<WishlistResponse> listener, PSErrorListener errorListener) {

        // The guest URL carries no customer id, but the request still carries the backend session
        // id.
        String urlEndPoint = String.format("v2/guest/wishlist");

        final String requestCode = asyncNetworkManager.doGsonPost(urlEndPoint,
                wishListRequest,
                urlEndPoint,
                listener,
                errorListener,
                WishlistResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestAddWishListGuestSet.add(requestCode);
    }

    public void removeVariantFromWishList(Optional<String> customerId, String variantGroupId, String subVariantGroupId,
                                          Response.Listener<WishlistResponse> listener, PSErrorListener errorListener) {

        String urlEndPoint;
        // Member example: customer C1, group V9 and sub group S2 give
        // v2/customer/C1/wishlist?variantGroupId=V9&subVariantGroupId=S2. An empty or null sub
        // group leaves that parameter off, and the guest URL never includes it.
        if (customerId.isPresent()) {
            urlEndPoint = String.format("v2/customer/%s/wishlist?variantGroupId=%s", customerId.get(), variantGroupId);
            if (!TextUtils.isEmpty(subVariantGroupId)) {
                urlEndPoint += "&subVariantGroupId=" + subVariantGroupId;
            }
        } else {
            urlEndPoint = String.format("v2/guest/wishlist?variantGroupId=%s", variantGroupId);
        }

        // A DELETE with no body, its code recorded for cancelAllRequests.
        final String requestCode = asyncNetworkManager.doGsonRequest(Request.Method.DELETE,
                urlEndPoint,
                Optional.absent(),
                urlEndPoint,
                listener,
                errorListener,
                WishlistResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestRemoveWishListVariantSet.add(requestCode);
    }

    public void removeProductFromWishList(Optional<String> customerId, String productId,
                                          Response.Listener<WishlistResponse> listener, PSErrorListener errorListener) {

        String urlEndPoint;
        // For example, customer C1 and product P5 give v2/customer/C1/wishlist?productId=P5;
        // without a customer id the guest form v2/guest/wishlist?productId=P5 is used.
        if (customerId.isPresent()) {
            urlEndPoint = String.format("v2/customer/%s/wishlist?productId=%s", customerId.get(), productId);
        } else {
            urlEndPoint = String.format("v2/guest/wishlist?productId=%s", productId);
        }

        final String requestCode = asyncNetworkManager.doGsonRequest(Request.Method.DELETE,
                urlEndPoint,
                Optional.absent(),
                urlEndPoint,
                listener,
                errorListener,
                WishlistResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestRemoveWishListProductSet.add(requestCode);
    }

    /**
     * Cancels every tag recorded by the member add, guest add, variant remove and product remove
     * calls.
     */
    @Override
    public void cancelAllRequests() {
        for (String requestTag : requestAddWishListMemberSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (String requestTag : requestAddWishListGuestSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (String requestTag : requestRemoveWishListVariantSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (String requestTag : requestRemoveWishListProductSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
    }

    /**
     * Uses the member endpoint when the stored customerId is non-empty and the guest endpoint when
     * it is null or empty, recording the code in the matching get list.
     */
    @Override
    public void getMasterList(Response.Listener<WishlistResponse> listener, PSErrorListener errorListener) {
        String urlEndPoint;
        if (!TextUtils.isEmpty(customerId)) {
            urlEndPoint = String.format("v2/customer/%s/wishlist", customerId);
            final String requestCode = asyncNetworkManager.doGsonRequest(Request.Method.GET,
                    urlEndPoint,
                    Optional.absent(),
                    urlEndPoint,
                    listener,
                    errorListener,
                    WishlistResponse.class,
                    true,
                    BackendSessionController.getBackendSessionId());

            requestGetWishListMemberSet.add(requestCode);
        } else {
            urlEndPoint = "v2/guest/wishlist";
            final String requestCode = asyncNetworkManager.doGsonRequest(Request.Method.GET,
                    urlEndPoint,
                    Optional.absent(),
                    urlEndPoint,
                    listener,
                    errorListener,
                    WishlistResponse.class,
                    true,
                    BackendSessionController.getBackendSessionId());

            requestGetWishListGuestSet.add(requestCode);
        }
    }

    /**
     * Replaces the inherited customerId, which changes the endpoint the next getMasterList call
     * uses.
     */
    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
