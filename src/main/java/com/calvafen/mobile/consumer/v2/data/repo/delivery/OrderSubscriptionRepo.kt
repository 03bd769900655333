/*
 * Builds and sends the backend requests for a customer's order subscriptions, and converts each
 * raw Gson response into the domain model before calling the caller's listener. GET requests fetch
 * the subscription list or one subscription, optionally filtered by an addressId query parameter.
 * POST requests send an OrderSubscriptionRequest either to populate a subscription or to confirm
 * it. Every request carries the backend session id as read at call time, and the value each
 * network call returns is appended to a list kept for that kind of request.
 */
package com.calvafen.mobile.consumer.v2.data.repo.delivery

import android.net.Uri
import com.android.volley.Response
import com.calvafen.mobile.consumer.controllers.BackendSessionController
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscription
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscriptionList
import com.calvafen.mobile.consumer.predictspringapi.delivery.RawResponseOrderSubscriptionList
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response.RawResponseOrderSubscription
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo

class OrderSubscriptionRepo(customerId: String, val asyncNetworkManager: AsyncNetworkManager) : MasterListRepo<OrderSubscriptionList>(customerId) {

    /**
     * Each list collects the values the network manager returns for one kind of request; the code
     * here only appends to them.
     */
    private val masterRequestList: MutableList<String> = mutableListOf()
    private val orderSubscriptionDetailRequest: MutableList<String> = mutableListOf()
    private val orderSubscriptionUpdateRequest: MutableList<String> = mutableListOf()
    private val orderSubscriptionConfirmRequest: MutableList<String> = mutableListOf()

    /**
     * Starts as an empty string, which the isNullOrBlank checks treat like null, so no addressId
     * query parameter is sent until a non-blank value is set.
     */
    var addressId: String? = "";

    override fun getMasterList(listener: Response.Listener<OrderSubscriptionList>, errorListener: PSErrorListener) {
        // Wraps the caller's listener so that it receives the converted OrderSubscriptionList
        // instead of the raw response.
        val localListener = object: Response.Listener<RawResponseOrderSubscriptionList>{
            override fun onResponse(response: RawResponseOrderSubscriptionList) {
                listener.onResponse(response.convertToOrderSubscriptionList())
            }
        }
        // appendPath percent-encodes customerId as one segment, so "a b" becomes "a%20b", while
        // the fixed parts are appended as already encoded; with addressId "x1" the result ends in
        // order/subscription?addressId=x1.
        val uriBuilder = android.net.Uri.Builder().appendEncodedPath("service/v1/customer")
                .appendPath( customerId).appendEncodedPath("order/subscription")
        if(!addressId.isNullOrBlank()){
            uriBuilder.appendQueryParameter("addressId", addressId)
        }
        val urlString = uriBuilder.toString()
        // The same string is passed both as the URL and as the third argument, and the returned
        // value is kept in masterRequestList.
        val tmpRequest = asyncNetworkManager.doGsonGet(urlString, mapOf(),
                urlString, localListener, errorListener, RawResponseOrderSubscriptionList::class.java, true,
                BackendSessionController.getBackendSessionId())
        masterRequestList.add(tmpRequest)
    }

    /**
     * The customerId parameter shadows the repo's own customerId, so the path uses whatever the
     * caller passes; orderSubscriptionId is encoded as the final path segment.
     */
    fun getOrderSubscriptionDetails(orderSubscriptionId: String, customerId: String, addressId:String?, listener: Response.Listener<OrderSubscription>, errorListener: PSErrorListener) {
        val localListener = object: Response.Listener<RawResponseOrderSubscription> {
            override fun onResponse(response: RawResponseOrderSubscription) {
                listener.onResponse(response.convertToOrderSubscription())
            }
        }
        val builder = Uri.Builder().appendEncodedPath("service/v1/customer")
                .appendPath(customerId).appendEncodedPath("order/subscription")
                .appendPath(orderSubscriptionId)
        // A null or blank addressId adds no query parameter, matching getMasterList.
        if(!addressId.isNullOrBlank()){
            builder.appendQueryParameter("addressId", addressId)
        }
        val urlString = builder.build().toString()
        val tmpRequest = asyncNetworkManager.doGsonGet(urlString, mapOf(), urlString, localListener, errorListener,
                RawResponseOrderSubscription::class.java, true, BackendSessionController.getBackendSessionId())
        orderSubscriptionDetailRequest.add(tmpRequest)
    }

    fun populateOrderSubscription(orderSubscriptionRequest: OrderSubscriptionRequest, listener: Response.Listener<OrderSubscription>, errorListener: PSErrorListener) {
        val localListener = object: Response.Listener<RawResponseOrderSubscription> {
            override fun onResponse(response: RawResponseOrderSubscription) {
                listener.onResponse(response.convertToOrderSubscription())
            }
        }
        // Unlike the GET paths, customerId is inserted by String.format without percent-encoding,
        // and the path starts with a slash.
        val urlString = String.format("/service/v1/customer/%s/order/subscription/populateSubscription", customerId);
        val tmpRequest = asyncNetworkManager.doGsonPost(urlString, orderSubscriptionRequest, urlString, localListener,
                errorListener, RawResponseOrderSubscription::class.java, true,
                BackendSessionController.getBackendSessionId())
        orderSubscriptionUpdateRequest.add(tmpRequest)
    }

    fun confirmOrderSubscription(orderSubscriptionRequest: OrderSubscriptionRequest, listener: Response.Listener<OrderSubscription>, errorListener: PSErrorListener) {
        val localListener = object: Response.Listener<RawResponseOrderSubscription> {
            override fun onResponse(response: RawResponseOrderSubscription) {
                listener.onResponse(response.convertToOrderSubscription())
            }
        }
        // Confirmation posts to the collection path, while population posts to its
        // populateSubscription child; both expect a single RawResponseOrderSubscription in return.
        val urlString = String.format("/service/v1/customer/%s/order/subscription", customerId)
        val tmpRequest = asyncNetworkManager.doGsonPost(urlString, orderSubscriptionRequest , urlString, localListener,
                errorListener, RawResponseOrderSubscription::class.java, true, BackendSessionController.getBackendSessionId())
        orderSubscriptionConfirmRequest.add(tmpRequest)
    }

    override fun cancelAllRequests() {
        TODO("not implemented")
    }

}
