/*
 * Sends the checkout network calls through the injected AsyncNetworkManager: shipping-method tax,
 * order confirm and submit, cart updates and reads, hybrid checkout info, and product updates.
 * Each call takes a success listener and an error listener from the caller. Member calls put the
 * customer id into the URL path, while guest calls use only the cart id. Most calls store the
 * string the network manager returns in a list for their kind of call, and the two cancel methods
 * pass each stored string to cancelRequestWithTag. Results arrive only through the listeners, and
 * no method returns response data.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.CartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HybridCheckoutRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HybridCheckoutResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2.AddProductRequest;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CheckoutRepo {


    /**
     * Keys of the shipping-method request body, shared by the member and guest variants; the guest
     * variant also adds a literal session key.
     */
    private static final String SHIPPING_METHOD_ID = "shippingMethodId";
    private static final String GIFT_CARD_APPLIED_TOTAL = "giftCardAppliedTotal";
    private static final String GIFT_CARD_REMAINING_TOTAL = "giftCardRemainingTotal";
    private static final String DOLLAR_REWARDS = "rewardList";
    private static final String STOREID = "storeId";


    private final AsyncNetworkManager asyncNetworkManager;
    /**
     * Tag lists, one per kind of call, each holding the string returned for every request of that
     * kind; entries are only ever added, so a cancel also passes the tags of requests that already
     * finished.
     */
    private final List<String> requestShippingMethodMemberSet = new ArrayList<>();
    private final List<String> requestShippingMethodGuestSet = new ArrayList<>();
    private final List<String> requestMemberConfirmSet = new ArrayList<>();
    private final List<String> requestGuestConfirmSet = new ArrayList<>();
    private final List<String> updateCartRequests = new ArrayList<>();
    private final List<String> getCartRequests = new ArrayList<>();
    private final List<String> updateProductGuestRequests = new ArrayList<>();
    private final List<String> updateProductMemberRequests = new ArrayList<>();


    @Inject
    public CheckoutRepo(final AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Gets the cart's tax and totals for the chosen shipping method for a signed-in customer, with
     * a PUT to the customer cart path. Both gift-card totals go into the body even when null,
     * because HashMap accepts null values. Always returns true once doGsonRequest has returned; no
     * path returns false.
     */
    public boolean getShippingMethodTaxMember(final String CustomerId, final String cartId, final String selectedShippingMethodCode, final Double giftCardRemainingTotal, final Double giftCardAppliedTotal,
                                              final String merchantStoreId, final Response.Listener<CartShippingMethodResponse> listener,
                                              final PSErrorListener errorListener) {
        Map<String, Object> params = new HashMap<>();
        params.put(SHIPPING_METHOD_ID, selectedShippingMethodCode);
        params.put(GIFT_CARD_APPLIED_TOTAL, giftCardAppliedTotal);
        params.put(GIFT_CARD_REMAINING_TOTAL, giftCardRemainingTotal);
        // getDollarRewards is read twice; a null result leaves the rewardList key out of the body.
        if (CartManager.getDollarRewards() != null)
            params.put(DOLLAR_REWARDS, CartManager.getDollarRewards());

        // TextUtils.isEmpty is true for both null and "", so either value leaves storeId out.
        if (!TextUtils.isEmpty(merchantStoreId)) {
            params.put(STOREID, merchantStoreId);
        }
        String urlExtension = String.format("/v1/customer/%s/cart/%s/shippingmethod", CustomerId, cartId);
        // The session id comes from BackendSessionController rather than from a parameter, and the
        // returned tag lets cancelNetworkRequests cancel this call.
        requestShippingMethodMemberSet.add(asyncNetworkManager.doGsonRequest(Request.Method.PUT, urlExtension,
                Optional.of(params), urlExtension, listener, errorListener, CartShippingMethodResponse.class, true, BackendSessionController.getBackendSessionId()));
        return true;
    }

    /**
     * Guest variant with the same body rules, plus the session value under the session key when it
     * is non-empty; the URL carries only the cart id.
     */
    public void getShippingMethodTaxGuest(final String session, final String cartId, final String selectedShippingMethodCode, final Double giftCardRemainingTotal, final Double giftCardAppliedTotal,
                                          final String merchantStoreId, final Response.Listener<CartShippingMethodResponse> listener,
                                          final PSErrorListener errorListener) {
        Map<String, Object> params = new HashMap<>();
        params.put(SHIPPING_METHOD_ID, selectedShippingMethodCode);
        params.put(GIFT_CARD_APPLIED_TOTAL, giftCardAppliedTotal);
        params.put(GIFT_CARD_REMAINING_TOTAL, giftCardRemainingTotal);
        if (CartManager.getDollarRewards() != null)
            params.put(DOLLAR_REWARDS, CartManager.getDollarRewards());
        if (!TextUtils.isEmpty(merchantStoreId)) {
            params.put(STOREID, merchantStoreId);
        }
        if (!TextUtils.isEmpty(session))
            params.put("session", session);
        String urlExtension = String.format("v1/guest/cart/%s/shippingmethod", cartId);
        requestShippingMethodGuestSet.add(asyncNetworkManager.doGsonRequest(Request.Method.PUT, urlExtension,
                Optional.of(params), urlExtension, listener, errorListener, CartShippingMethodResponse.class, true, BackendSessionController.getBackendSessionId()));
    }

    /**
     * Confirms a member order with a POST to the customer cart confirm path. Optional.fromNullable
     * turns a null cartRequest into an absent body instead of throwing, unlike the Optional.of
     * used for the shipping body. ThreeDsFacade calls this once a payment status comes back
     * approved.
     */
    public void confirmOrderMember(final String CustomerId, final String CartId, final CartRequestV2 cartRequest,
                                   final Response.Listener<SubmitOrderResponse> listener, PSErrorListener failureListener) {
        String confirmMemberOrderUrl = String.format("/v1/customer/%s/cart/%s/confirm",
                CustomerId, CartId);

        requestMemberConfirmSet.add(asyncNetworkManager.doGsonRequest(Request.Method.POST, confirmMemberOrderUrl,
                Optional.fromNullable(cartRequest),
                confirmMemberOrderUrl, listener,
                failureListener, SubmitOrderResponse.class, true, BackendSessionController.getBackendSessionId()));
    }

    /**
     * Guest counterpart of confirmOrderMember; the cart id alone identifies the cart, and the tag
     * goes to requestGuestConfirmSet.
     */
    public void confirmOrderGuest(final String CartId, final CartRequestV2 cartRequest, final Response.Listener<SubmitOrderResponse> listener,
                                  final PSErrorListener failureListener) {
        String confirmGuestOrderUrl = String.format("/v1/guest/cart/%s/confirm", CartId);
        requestGuestConfirmSet.add(asyncNetworkManager.doGsonRequest(Request.Method.POST,
                confirmGuestOrderUrl, Optional.fromNullable(
                        cartRequest),
                confirmGuestOrderUrl, listener,
                failureListener, SubmitOrderResponse.class, true, BackendSessionController.getBackendSessionId()));
    }

    /**
     * Submits a member order through doGsonPost; its return value is dropped, so neither cancel
     * method can stop a submit.
     */
    public void callSubmitOrderMember(final String CustomerId, final String CartId, final CartRequestV2 cartRequest,
                                      final Response.Listener<SubmitOrderResponse> listener,
                                      final PSErrorListener failureListener) {
        String submitMemberOrderUrl = String.format("v1/customer/%s/cart/%s/submit", CustomerId, CartId);
        asyncNetworkManager.doGsonPost(submitMemberOrderUrl, cartRequest, submitMemberOrderUrl,
                listener, failureListener, SubmitOrderResponse.class, true, BackendSessionController.getBackendSessionId());
    }

    /**
     * Guest submit, which also keeps no tag.
     */
    public void callSubmitOrderGuest(final String CartId, final CartRequestV2 cartRequest,
                                     final Response.Listener<SubmitOrderResponse> listener,
                                     final PSErrorListener failureListener) {
        String submitGuestOrderUrl = String.format("v1/guest/cart/%s/submit", CartId);
        asyncNetworkManager.doGsonPost(submitGuestOrderUrl, cartRequest, submitGuestOrderUrl,
                listener, failureListener, SubmitOrderResponse.class, true, BackendSessionController.getBackendSessionId());
    }

    /**
     * Posts postDataModel to a URL that the caller builds. Its tag goes to updateCartRequests,
     * which only cancelUpdateCartRequests walks, so cancelNetworkRequests leaves cart updates
     * running.
     */
    public void callUpdateCart(final String urlExtension, CartRequestV2 postDataModel, final Response.Listener<CartResponse> listener,
                               final PSErrorListener failureListener) {
        updateCartRequests.add(asyncNetworkManager.doGsonPost(urlExtension, postDataModel, urlExtension,
                listener, failureListener, CartResponse.class, true, BackendSessionController.getBackendSessionId()));
    }

    /**
     * Despite its name this is a POST: the caller's params map is the body sent to v1/cart, and
     * the CartResponse arrives through the listener.
     */
    public void callGetCart(Map<String, Object> params,
                            final Response.Listener<CartResponse> listener, final PSErrorListener failureListener) {
        String getCartUrl = "v1/cart";
        getCartRequests.add(asyncNetworkManager.doGsonPost(getCartUrl, params,
                getCartUrl, listener,
                failureListener, CartResponse.class, true, BackendSessionController.getBackendSessionId()));
    }

    /**
     * Unlike the other calls, this one takes its session id from the payload rather than from
     * BackendSessionController. A null getSessionId gives an absent Optional, while a null
     * requestPayload throws before any request is made. No tag is kept.
     */
    public void callGetHybridCheckoutInfo(HybridCheckoutRequest requestPayload, final Response.Listener<HybridCheckoutResponse> listener,
                                          final PSErrorListener failureListener) {
        String getHybridCheckoutInfo = "v1/hybridcart";
        asyncNetworkManager.doGsonPost(getHybridCheckoutInfo, requestPayload,
                getHybridCheckoutInfo, listener,
                failureListener, HybridCheckoutResponse.class, true, Optional.fromNullable(requestPayload.getSessionId()));
    }

    /**
     * Guest product update; the URL carries no cart or customer id, so only the payload describes
     * the change.
     */
    public void callUpdateProductGuest(AddProductRequest requestPayLoad, final Response.Listener<CartResponse> listener, final PSErrorListener failureListener) {
        String getCartUrl = "v1/guest/cart/product/update";
        updateProductGuestRequests.add(asyncNetworkManager.doGsonPost(getCartUrl,
                requestPayLoad, getCartUrl, listener, failureListener, CartResponse.class, true, BackendSessionController.getBackendSessionId()));
    }

    /**
     * Member product update; the customer id goes into the path, and the tag is stored in
     * updateProductMemberRequests.
     */
    public void callUpdateProductMember(String customerId,
                                        AddProductRequest requestPayLoad, final Response.Listener<CartResponse> listener,
                                        final PSErrorListener failureListener) {
        String urlExtension = String.format("v1/customer/%s/cart/product/update", customerId);
        updateProductMemberRequests.add(asyncNetworkManager.doGsonPost(urlExtension,
                requestPayLoad, urlExtension, listener, failureListener, CartResponse.class, true, BackendSessionController.getBackendSessionId()));
    }

    /**
     * Cancels every tracked kind of call except cart updates by passing each stored tag to
     * cancelRequestWithTag.
     */
    public void cancelNetworkRequests() {
        for (String tag : requestShippingMethodMemberSet)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : requestShippingMethodGuestSet)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : requestMemberConfirmSet)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : requestGuestConfirmSet)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : getCartRequests)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : updateProductGuestRequests)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : updateProductMemberRequests)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : updateProductGuestRequests)
            asyncNetworkManager.cancelRequestWithTag(tag);
        for (String tag : updateProductMemberRequests)
            asyncNetworkManager.cancelRequestWithTag(tag);
    }

    /**
     * Cancels only calls made through callUpdateCart, so cart updates can be stopped without
     * touching the checkout calls.
     */
    public void cancelUpdateCartRequests() {
        for (String tag : updateCartRequests)
            asyncNetworkManager.cancelRequestWithTag(tag);
    }

}
