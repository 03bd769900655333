/*
 * Builds the customer delivery endpoints and sends them through AsyncNetworkManager, turning raw
 * Gson responses into Delivery or DeliveryList objects before calling the caller's listener. Reads
 * are GETs built with Uri.Builder, while populate and confirm are POSTs carrying a DeliveryRequest
 * body. The addressId and subscriptionId properties are shared state that only the future-list
 * request reads, so they must be set before getMasterList is called. Every send keeps the String
 * returned by the network manager in the list for its request kind.
 */
package com.calvafen.mobile.consumer.v2.data.repo.delivery

import android.net.Uri
import com.android.volley.Response
import com.calvafen.mobile.consumer.controllers.BackendSessionController
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery
import com.calvafen.mobile.consumer.predictspringapi.delivery.DeliveryList
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.RawResponseDelivery
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.DeliveryRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response.RawResponseDeliveryList
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo

class DeliveryRepo(customerId: String, val asyncNetworkManager: AsyncNetworkManager) :
        MasterListRepo<DeliveryList>(customerId) {

    /**
     * Each list collects the Strings returned by the network manager for one request kind: master
     * list, past list, detail, populate and confirm. In this class they are only appended to,
     * never read or cleared.
     */
    private val masterRequestList: MutableList<String> = mutableListOf()
    private val pastRequestList: MutableList<String> = mutableListOf()
    private val deliveryDetailRequest: MutableList<String> = mutableListOf()
    private val deliveryUpdateRequest: MutableList<String> = mutableListOf()
    private val deliveryConfirmRequest: MutableList<String> = mutableListOf()

    /**
     * Filters for the future list only, applied when the value is not null, empty or whitespace;
     * the default "" means no filter.
     */
    var addressId: String? = ""

    var subscriptionId: String? = ""

    /**
     * Fetches FUTURE deliveries for the repo's own customerId, adding the optional filters from
     * the shared properties. For example, customerId "c1", addressId "a9" and a null
     * subscriptionId give a path ending in customer/c1/deliveries?type=FUTURE&addressId=a9.
     */
    override fun getMasterList(listener: Response.Listener<DeliveryList>, errorListener: PSErrorListener?) {

        // The network layer parses into RawResponseDeliveryList, and this wrapper converts it so
        // the caller only sees DeliveryList.
        val futureDeliveryListener = Response.Listener<RawResponseDeliveryList> { t -> listener.onResponse(t.convertToDeliveryList()) }
        val uri = Uri.Builder()
                .appendEncodedPath("service/v1/customer")
                .appendPath(customerId)
                .appendPath("deliveries")
                .appendQueryParameter("type", "FUTURE")

        if (!addressId.isNullOrBlank()) {
            uri.appendQueryParameter("addressId", addressId)
        }

        if (!subscriptionId.isNullOrBlank()) {
            uri.appendQueryParameter("subscriptionId", subscriptionId)
        }

        // The same string is passed as the first and third argument of doGsonGet.
        val fullUri = uri.toString()

        masterRequestList.add(asyncNetworkManager.doGsonGet<RawResponseDeliveryList>(
                fullUri, emptyMap(), fullUri,
                futureDeliveryListener, errorListener, RawResponseDeliveryList::class.java,
                true, BackendSessionController.getBackendSessionId()))
    }

    /**
     * Like getMasterList but with type PAST, and it takes customerId, addressId and subscriptionId
     * as arguments instead of reading the repo's fields. The customerId parameter shadows the
     * constructor value.
     */
    fun getPastDeliveries(customerId: String,
                          addressId: String?, subscriptionId: String?,
                          listener: Response.Listener<DeliveryList>,
                          errorListener: PSErrorListener) {

        val pastDeliveryListener = Response.Listener<RawResponseDeliveryList> { t -> listener.onResponse(t.convertToDeliveryList()) }

        val uri = Uri.Builder()
                .appendEncodedPath("service/v1/customer")
                .appendPath(customerId)
                .appendPath("deliveries")
                .appendQueryParameter("type", "PAST")

        if (!addressId.isNullOrBlank()) {
            uri.appendQueryParameter("addressId", addressId)
        }

        if (!subscriptionId.isNullOrBlank()) {
            uri.appendQueryParameter("subscriptionId", subscriptionId)
        }

        val fullUri = uri.build().toString()

        pastRequestList.add(asyncNetworkManager.doGsonGet<RawResponseDeliveryList>(
                fullUri, emptyMap(), fullUri,
                pastDeliveryListener, errorListener, RawResponseDeliveryList::class.java,
                true, BackendSessionController.getBackendSessionId()))
    }

    /**
     * Fetches a single delivery by id, as an extra path segment after deliveries, with an optional
     * addressId filter and no subscription filter.
     */
    fun getDelivery(deliveryId: String,
                    customerId: String, addressId: String?,
                    listener: Response.Listener<Delivery?>,
                    errorListener: PSErrorListener) {

        // A null raw response reaches the caller as null through the safe call, which is why both
        // listener types are nullable.
        val deliveryListener = Response.Listener<RawResponseDelivery?> { t -> listener.onResponse(t?.convertToDelivery()) }

        val uri = Uri.Builder()
                .appendEncodedPath("service/v1/customer")
                .appendPath(customerId)
                .appendPath("deliveries")
                .appendPath(deliveryId)

        if (!addressId.isNullOrBlank()) {
            uri.appendQueryParameter("addressId", addressId)
        }

        val fullUri = uri.build().toString()

        deliveryDetailRequest.add(asyncNetworkManager.doGsonGet<RawResponseDelivery>(
                fullUri, emptyMap(), fullUri,
                deliveryListener, errorListener, RawResponseDelivery::class.java,
                true, BackendSessionController.getBackendSessionId()))

    }

    /**
     * Posts the DeliveryRequest to populateDelivery using the repo's customerId, and the parsed
     * reply goes to the listener as a Delivery.
     */
    fun populateDelivery(deliveryRequest: DeliveryRequest,
                         listener: Response.Listener<Delivery>,
                         errorListener: PSErrorListener) {

        val deliveryListener = Response.Listener<RawResponseDelivery> { t -> listener.onResponse(t.convertToDelivery()) }

        // The id is inserted by String.format into a plain string with a leading slash, without
        // the per-segment encoding that Uri.Builder.appendPath applies in the GET methods.
        val uri = String.format("/service/v1/customer/%s/deliveries/populateDelivery", customerId)

        deliveryUpdateRequest.add(asyncNetworkManager.doGsonPost<RawResponseDelivery>(
                uri, deliveryRequest, uri,
                deliveryListener, errorListener, RawResponseDelivery::class.java,
                true, BackendSessionController.getBackendSessionId()))

    }

    /**
     * Posts the same DeliveryRequest type to the deliveries collection itself rather than to
     * populateDelivery, and passes the converted Delivery to the listener.
     */
    fun confirmDelivery(deliveryRequest: DeliveryRequest,
                        listener: Response.Listener<Delivery>, errorListener: PSErrorListener) {

        val deliveryListener = Response.Listener<RawResponseDelivery> { t -> listener.onResponse(t.convertToDelivery()) }

        val uri = String.format("/service/v1/customer/%s/deliveries", customerId)

        deliveryConfirmRequest.add(asyncNetworkManager.doGsonPost<RawResponseDelivery>(
                uri, deliveryRequest, uri,
                deliveryListener, errorListener, RawResponseDelivery::class.java,
                true, BackendSessionController.getBackendSessionId()))

    }

    override fun cancelAllRequests() {
        TODO("not implemented")
    }

}
