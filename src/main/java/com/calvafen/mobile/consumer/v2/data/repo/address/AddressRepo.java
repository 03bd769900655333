/*
 * Builds the REST calls for one customer's addresses through AsyncNetworkManager, using the
 * customerId held by MasterListRepo. Each call formats an endpoint, uses it as the request tag,
 * sends the backend session id, and stores the request ID returned by the manager in a list for
 * that operation. cancelAllRequests cancels the IDs stored by the add, remove, preferred and
 * verify calls. Only addAddress and getMasterList check for a valid backend session first.
 * Responses go straight to the caller's listeners, and the facade layers its cache updates on top
 * of them.
 */
package com.calvafen.mobile.consumer.v2.data.repo.address;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddressVerifyRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddressVerifyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressRepo extends MasterListRepo<AddAddressResponse> {

    /**
     * Request IDs from getMasterList; the four lists below hold IDs for remove, add, set-preferred
     * and verify calls.
     */
    private final List<String> requestAddSet = new ArrayList<>();
    private final List<String> requestRemoveIdSet = new ArrayList<>();
    private final List<String> requestAddIdSet = new ArrayList<>();
    private final List<String> requestPreferredAddressSet = new ArrayList<>();
    private final List<String> requestVerifyAddressSet = new ArrayList<>();

    /**
     * Supplied by the constructor and used for every send and cancel in this class.
     */
    private final AsyncNetworkManager asyncNetworkManager;

    public AddressRepo(String customerId, AsyncNetworkManager asyncNetworkManager) {
        super(customerId);
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public boolean addAddress(CustomerAddressModel address, final Response.Listener<AddAddressResponse> listener, final PSErrorListener errorListener) {
        // With no valid session, nothing is sent, neither listener is called, and false is
        // returned.
        if (!BackendSessionController.hasValidBackendSession()) {
            return false;
        }
        // Make call
        AddAddressRequest request = new AddAddressRequest(address);

        // With customerId "c1" the endpoint is "v1/customer/c1/address", which is also used as the
        // request tag.
        String endPoint = String.format("v1/customer/%s/address", customerId);
        String tag = endPoint;

        String requestId = asyncNetworkManager.doGsonPost(
                endPoint,
                request,
                tag,
                listener,
                errorListener,
                AddAddressResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        // The stored ID is what cancelAllRequests later passes to cancelRequestWithTag.
        requestAddIdSet.add(requestId);

        return true;
    }

    public boolean removeAddress(String addressId, final Response.Listener<AddAddressResponse> listener, final PSErrorListener errorListener) {
        // Make call
        try {
            // Encodes the ID so that characters such as spaces or "/" stay inside one path
            // segment; for example, "a b/1" becomes "a+b%2F1". If encoding throws, the raw ID is
            // used.
            addressId = URLEncoder.encode(addressId, "utf-8");
        } catch (UnsupportedEncodingException uee) {
            // Ignore
        }

        String endPoint = String.format("v1/customer/%s/address/%s", customerId, addressId);
        String tag = endPoint;

        // A DELETE with no body (Optional.absent()); the response is parsed as an
        // AddAddressResponse, like the other customer-address calls.
        String requestId = asyncNetworkManager.doGsonRequest(
                Request.Method.DELETE,
                endPoint,
                Optional.absent(),
                tag,
                listener,
                errorListener,
                AddAddressResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestRemoveIdSet.add(requestId);

        return true;
    }

    /**
     * Sends a PUT to the same per-address path as removeAddress, with a body whose single key,
     * "address", holds the model; the facade has already set the model's preferred flag. Always
     * returns true.
     */
    public boolean setPreferredAddress(CustomerAddressModel address, final Response.Listener<AddAddressResponse> listener, final PSErrorListener errorListener) {
        // Make call
        Map<String, Object> data = new HashMap<>();
        data.put("address", address);

        String addressId = address.getAddressId();
        try {
            addressId = URLEncoder.encode(addressId, "utf-8");
        } catch (UnsupportedEncodingException uee) {
            // Ignore
        }
        String endPoint = String.format("v1/customer/%s/address/%s", customerId, addressId);
        String tag = endPoint;

        String requestId = asyncNetworkManager.doGsonPut(
                endPoint,
                data,
                tag,
                listener,
                errorListener,
                AddAddressResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestPreferredAddressSet.add(requestId);

        return true;
    }

    /**
     * Not tied to a customer and does no session check; it sends the session id that
     * BackendSessionController returns at that moment.
     */
    public void verifyAddress(CustomerAddressModel addressModel, Response.Listener<AddressVerifyResponse> listener, PSErrorListener errorListener) {
        AddressVerifyRequest request = new AddressVerifyRequest();
        request.setAddress(addressModel);

        String endPoint = "v1/address/verify";
        String tag = endPoint;

        String requestId = asyncNetworkManager.doGsonPost(
                endPoint,
                request,
                tag,
                listener,
                errorListener,
                AddressVerifyResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestVerifyAddressSet.add(requestId);
    }

    @Override
    public void cancelAllRequests() {
        for (String requestId : requestAddIdSet) {
            asyncNetworkManager.cancelRequestWithTag(requestId);
        }

        for (String requestId : requestRemoveIdSet) {
            asyncNetworkManager.cancelRequestWithTag(requestId);
        }

        for (String requestId : requestPreferredAddressSet) {
            asyncNetworkManager.cancelRequestWithTag(requestId);
        }

        for (String requestId : requestVerifyAddressSet) {
            asyncNetworkManager.cancelRequestWithTag(requestId);
        }
    }

    @Override
    public void getMasterList(final Response.Listener<AddAddressResponse> listener, final PSErrorListener errorListener) {
        // Without a session, the listener gets an empty response synchronously and no request is
        // made.
        if (!BackendSessionController.hasValidBackendSession()) {
            listener.onResponse(new AddAddressResponse());
            return;
        }

        String endPoint = String.format("v1/customer/%s/address", customerId);
        String tag = endPoint;

        String requestId = asyncNetworkManager.doGsonRequest(
                Request.Method.GET,
                endPoint,
                Optional.absent(),
                tag,
                listener,
                errorListener,
                AddAddressResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        requestAddSet.add(requestId);
    }

    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
