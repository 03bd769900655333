/*
 * Fetches one order's details through OrderRepo and cancels order requests for a customer.
 * getOrderDetails asks cachingRepoFactory for a repo, passing the given customer id and this
 * facade's runtime class. It then unwraps the GetOrderResponse so the caller receives only its
 * OrderDetailsModel.
 */
package com.calvafen.mobile.consumer.v2.data.repo.orders;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GetOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OrderDetailsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import javax.inject.Inject;

public class OrderFacade extends CachingFacade<OrderListResponse> {

    @Inject
    public OrderFacade(CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
    }

    public void getOrderDetails(
            String customerId,
            String orderId,
            Response.Listener<OrderDetailsModel> responseListener,
            PSErrorListener errorListener) {

        // A null response is dropped and the caller hears nothing. Otherwise getOrder() is
        // forwarded, even if it returns null.
        Response.Listener<GetOrderResponse> getOrderResponseListener = response -> {
            if (null == response) {
                return;
            }

            if (responseListener != null) {
                responseListener.onResponse(response.getOrder());
            }
        };

        MasterListRepo orderRepo = cachingRepoFactory.createMasterListRepo(customerId,
                null, null,
                getClass());

        // When the factory returns anything but an OrderRepo, null included, no request is made
        // and no listener fires.
        if (orderRepo instanceof OrderRepo) {
            ((OrderRepo) orderRepo).getOrderDetails(orderId,
                    getOrderResponseListener,
                    errorListener);
        }
    }

    public void cancelAllRequests(String customerId) {
        MasterListRepo orderRepo = cachingRepoFactory.createMasterListRepo(customerId, null, null,
                getClass());
        // Unlike getOrderDetails, this accepts any non-null MasterListRepo and calls its own
        // cancelAllRequests.
        if (orderRepo != null) {
            orderRepo.cancelAllRequests();
        }
    }
}
