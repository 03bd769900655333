/*
 * Loads a customer's orders from the v1 customer endpoints: the whole list through getMasterList,
 * or one order through getOrderDetails. Both calls need a valid backend session and pass its id to
 * the network manager. Both also record the returned tag so the request can be cancelled later.
 * The inherited customerId field, replaceable through setCustomerId, is formatted into every URL.
 */
package com.calvafen.mobile.consumer.v2.data.repo.orders;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GetOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRepo extends MasterListRepo<OrderListResponse> {

    private List<String> getOrderDetailsList = new ArrayList<>();
    private List<String> getOrdersList = new ArrayList<>();

    private final AsyncNetworkManager asyncNetworkManager;

    public OrderRepo(String customerId,
                     AsyncNetworkManager asyncNetworkManager) {
        super(customerId);
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void getOrderDetails(
            String orderId,
            Response.Listener<GetOrderResponse> responseListener,
            PSErrorListener errorListener) {

        // Without a valid backend session the method returns before any request, so neither
        // listener is ever called.
        if (!BackendSessionController.hasValidBackendSession()) {
            return;
        }

        // Stays empty: both identifiers travel in the path.
        Map<String, String> params = new HashMap<>();

        // String.format writes a null id as "null". For example, customerId c1 and orderId o9 give
        // v1/customer/c1/order/o9.
        String urlString = String.format("v1/customer/%s/order/%s", customerId, orderId);
        String tag = asyncNetworkManager.doGsonGet(urlString,
                                                   params,
                                                   urlString,
                                                   responseListener,
                                                   errorListener,
                                                   GetOrderResponse.class,
                                                   true,
                                                   BackendSessionController.getBackendSessionId());

        // Kept so cancelAllRequests can stop this request.
        getOrderDetailsList.add(tag);
    }

    @Override
    public void getMasterList(Response.Listener<OrderListResponse> responseListener,
                              PSErrorListener errorListener) {

        // Same session gate as getOrderDetails: no session means no request and no callback.
        if (!BackendSessionController.hasValidBackendSession()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        String urlString = String.format("v1/customer/%s/order", customerId);

        String tag = asyncNetworkManager.doGsonGet(urlString,
                params,
                urlString,
                responseListener,
                errorListener,
                OrderListResponse.class,
                true,
                BackendSessionController.getBackendSessionId());

        getOrdersList.add(tag);
    }

    /**
     * Changes the id used by later requests; requests already sent keep their formatted URL.
     */
    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Cancels each request tagged by getOrderDetails through the network manager.
     */
    @Override
    public void cancelAllRequests() {
        for(String tag : getOrderDetailsList) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }
}
