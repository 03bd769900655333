/*
 * Sends the card-related HTTP calls for one customer through AsyncNetworkManager: listing cards,
 * adding a card with an optional address, deleting a card and updating a card as preferred. Each
 * method first asks BackendSessionController for a valid backend session and passes its session id
 * with the request. Each request's URL doubles as its trace tag. The id the manager returns is
 * stored in a per-kind list so that cancelAllRequests can later cancel add, remove and preferred
 * calls. Replies go straight to the caller's Volley listeners without touching any cache.
 */
package com.calvafen.mobile.consumer.v2.data.repo.payment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddCardRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SetPreferredCardModel;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PaymentRepo extends MasterListRepo<AddCardResponse> {

    /**
     * Request ids returned by asyncNetworkManager, one list per request kind; this class only
     * appends to them.
     */
    private final List<String> requestRemoveIdList = new ArrayList<>();
    private final List<String> requestAddIdList = new ArrayList<>();
    private final List<String> requestGetPaymentList = new ArrayList<>();
    private final List<String> requestPreferredList = new ArrayList<>();
    private final AsyncNetworkManager asyncNetworkManager;


    /**
     * customerId is handed to MasterListRepo and used by getMasterList; the other calls take their
     * own customerId argument.
     */
    @Inject
    public PaymentRepo(String customerId, AsyncNetworkManager asyncNetworkManager) {
        super(customerId);
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void removePaymentCardFromAccount(String customerId,
                                             CustomerCardModel customerCardModel,
                                             Response.Listener<AddCardResponse> addCardResponseListener,
                                             PSErrorListener errorListener) {

        // Without a valid session nothing is sent and neither listener is called.
        if (!BackendSessionController.hasValidBackendSession()) {
            return;
        }

        // e.g. customer "c1" and payment id "p9" give "v1/customer/c1/card/p9".
        final String deleteCardUrl = String.format("v1/customer/%s/card/%s", customerId, customerCardModel.getPaymentId());

        final String deleteCardTraceTag = deleteCardUrl;

        // A DELETE with no body (absent Optional) whose reply is parsed as AddCardResponse, the
        // updated card list that the facade merges.
        String removePaymentRequestId = asyncNetworkManager.doGsonRequest(Request.Method.DELETE,
                deleteCardUrl, Optional.<Object>absent(),
                deleteCardTraceTag, addCardResponseListener, errorListener, AddCardResponse.class, true, BackendSessionController.getBackendSessionId());
        requestRemoveIdList.add(removePaymentRequestId);
    }

    public void addPaymentCardToAccount(String customerId,
                                        CustomerCardModel customerCardModel,
                                        CustomerAddressModel customerAddressModel,
                                        Response.Listener<AddCardResponse> addCardResponseListener,
                                        PSErrorListener errorListener) {

        if (!BackendSessionController.hasValidBackendSession()) {
            return;
        }

        // Card and address travel together in one body; customerAddressModel may be null when no
        // address is attached.
        AddCardRequest addCardRequest = new AddCardRequest(customerCardModel, customerAddressModel);

        final String addCardUrl = String.format("v1/customer/%s/card", customerId);

        final String addCardTraceTag = addCardUrl;

        // POST to the customer's card collection, e.g. "v1/customer/c1/card".
        String addPaymentCardRequestId = asyncNetworkManager.doGsonPost(addCardUrl, addCardRequest, addCardTraceTag,
                addCardResponseListener, errorListener, AddCardResponse.class, true, BackendSessionController.getBackendSessionId());
        requestAddIdList.add(addPaymentCardRequestId);
    }

    /**
     * Returns false only when there is no valid backend session and nothing was sent; true means
     * the PUT was queued, not that it succeeded.
     */
    public boolean setPreferredCard(String customerId,
                                    CustomerCardModel customerCardModel,
                                    Response.Listener<SetPreferredCardModel> addCardResponseListener,
                                    PSErrorListener errorListener) {

        if (!BackendSessionController.hasValidBackendSession()) {
            return false;
        }

        // The body is a map with the single key "card", holding the model as given, including its
        // preferred flag.
        final Map<String, Object> params = new HashMap<>();
        params.put("card", customerCardModel);
        final String updateCardUrl = String.format("v1/customer/%s/card/%s", customerId, customerCardModel.getPaymentId());
        final String updateCardTraceTag = updateCardUrl;

        // PUT to the same per-card URL that deletion uses, with the reply parsed as
        // SetPreferredCardModel.
        String setPreferredRequestId = asyncNetworkManager.doGsonPut(updateCardUrl, params, updateCardTraceTag, addCardResponseListener,
                errorListener, SetPreferredCardModel.class, true, BackendSessionController.getBackendSessionId());
        requestPreferredList.add(setPreferredRequestId);

        return true;
    }

    /**
     * Passes each stored add, remove and preferred request id to cancelRequestWithTag; the lists
     * keep their entries afterwards.
     */
    @Override
    public void cancelAllRequests() {
        for (String removeId : requestAddIdList) {
            asyncNetworkManager.cancelRequestWithTag(removeId);
        }
        for (String removeId : requestRemoveIdList) {
            asyncNetworkManager.cancelRequestWithTag(removeId);
        }
        for (String removeId : requestPreferredList) {
            asyncNetworkManager.cancelRequestWithTag(removeId);
        }
    }

    /**
     * Without a session the caller gets an empty AddCardResponse at once rather than an error;
     * otherwise it GETs the card list for the stored customerId with an empty parameter map.
     */
    @Override
    public void getMasterList(Response.Listener<AddCardResponse> response, PSErrorListener errorListener) {

        if (!BackendSessionController.hasValidBackendSession()) {
            response.onResponse(new AddCardResponse());
            return;
        }

        final HashMap<String, String> params = new HashMap<>();
        final String getPaymentUrl = String.format("v1/customer/%s/card", customerId);
        final String getPaymentTraceTag = getPaymentUrl;

        String refreshPaymentRequestId = asyncNetworkManager.doGsonGet(getPaymentUrl, params, getPaymentTraceTag,
                response, errorListener, AddCardResponse.class, true, BackendSessionController.getBackendSessionId());
        requestGetPaymentList.add(refreshPaymentRequestId);
    }

    /**
     * Updates the inherited customerId, which changes the URL that getMasterList builds on its
     * next call; the other request methods use their own argument instead.
     */
    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
