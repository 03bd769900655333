/*
 * Front end for delivery requests: it gets a delivery repository from the caching factory, narrows
 * the address and subscription filters through boolean flags, and forwards Volley listener
 * callbacks. Future deliveries go through the inherited master-list cache path. Past, single,
 * prepared and submitted deliveries call DeliveryRepo directly and do nothing if the factory
 * returns another repo type. The facade also keeps the id and date of the next delivery, filled
 * either from the first delivery in a login response or from the nextDelivery returned after a
 * confirm, so readers see whichever happened last.
 */
package com.calvafen.mobile.consumer.v2.data.repo.delivery

import com.android.volley.Response
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery
import com.calvafen.mobile.consumer.predictspringapi.delivery.DeliveryList
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.RawResponseDelivery
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.DeliveryRequest
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo

/**
 * Facade that's used to encapsulate current delivery
 */
class DeliveryFacade constructor(cachingRepoFactory: CachingRepoFactory) :
    CachingFacade<DeliveryList>(cachingRepoFactory) {

    /**
     * Null until a login list or a confirmed delivery supplies a value, and left unchanged when
     * the login list is empty.
     */
    var nextDeliveryId: String? = null

    /**
     * Set together with nextDeliveryId at both assignment sites, each time from the same Delivery,
     * so the two describe one delivery.
     */
    var nextDeliveryDate = null as Long?

    /**
     *
     * @param useAddressId - When this is set to true, the addressId is used as a url param.
     * When set to false, the address id is cleared.
     * @param useSubscriptionId - When this is set to true, the subscriptionId is used as a
     *  parameter in the request.
     * When set to false, the subscription id is cleared.
     */
    fun getFutureDeliveries(
        customerId: String,
        addressId: String?,
        subscriptionId: String?,
        useAddressId: Boolean,
        useSubscriptionId: Boolean,
        listener: Response.Listener<DeliveryList>,
        errorListener: PSErrorListener
    ) {
        // A false flag stores null instead of the given id, so useAddressId=false with addressId
        // "A1" clears any earlier address filter.
        if (useAddressId) {
            setAddressId(addressId)
        } else {
            setAddressId(null)
        }
        if (useSubscriptionId) {
            setSubscriptionId(subscriptionId)
        } else {
            setSubscriptionId(null)
        }
        // Called after both ids are stored, so resetState and getMasterList run with the new
        // filter values already in place.
        resetState()
        // The wrapper only forwards the list to listener, while errors go straight to
        // errorListener.
        getMasterList(customerId, object : Response.Listener<DeliveryList> {
            override fun onResponse(delivList: DeliveryList) {
                listener.onResponse(delivList)
            }
        }, errorListener)
    }

    fun getPastDeliveries(
        customerId: String,
        addressId: String?, subscriptionId: String?, useAddressId: Boolean,
        useSubscriptionId: Boolean, listener: Response.Listener<DeliveryList>,
        errorListener: PSErrorListener
    ) {
        // Reuses the factory's shared deliveryRepo and creates one only when none exists. That
        // creation uses the unfiltered addressId and subscriptionId, whatever the flags say.
        var deliveryRepo: MasterListRepo<*>? = cachingRepoFactory.deliveryRepo
        if (deliveryRepo == null) {
            deliveryRepo = cachingRepoFactory.createMasterListRepo(customerId, addressId, subscriptionId, this.javaClass)
        }
        var newAddressId: String? = null
        if (useAddressId) {
            newAddressId = addressId
        }
        var newSubscripId: String? = null
        if (useSubscriptionId) {
            newSubscripId = subscriptionId
        }
        // The filtered ids are written onto the repo and also passed to the call. If the repo is
        // not a DeliveryRepo, neither listener is ever called.
        if (deliveryRepo is DeliveryRepo) {
            deliveryRepo.addressId = newAddressId
            deliveryRepo.subscriptionId = newSubscripId
            deliveryRepo.getPastDeliveries(customerId, newAddressId, newSubscripId, listener, errorListener)
        }
    }

    fun getDelivery(
        deliveryId: String, customerId: String, addressId: String?, useAddressId: Boolean,
        listener: Response.Listener<Delivery>,
        errorListener: PSErrorListener
    ) {
        // Same lookup as getPastDeliveries but without a subscription id. Only the repo's
        // addressId is overwritten, and its subscriptionId stays as the last caller set it.
        var deliveryRepo: MasterListRepo<*>? = cachingRepoFactory.deliveryRepo
        if (deliveryRepo == null) {
            deliveryRepo = cachingRepoFactory.createMasterListRepo(customerId, addressId, null, this.javaClass)
        }
        var newAddressId: String? = null
        if (useAddressId) {
            newAddressId = addressId
        }
        if (deliveryRepo is DeliveryRepo) {
            deliveryRepo.addressId = newAddressId
            // The cast is unchecked, and generic type erasure means no check happens on it at
            // runtime.
            deliveryRepo.getDelivery(deliveryId, customerId, newAddressId, listener as Response.Listener<Delivery?>, errorListener)
        }
    }

    fun prepareDelivery(
        customerId: String,
        deliveryRequest: DeliveryRequest,
        addressId: String?,
        listener: Response.Listener<Delivery>,
        errorListener: PSErrorListener
    ) {
        // Unlike the getters, this always asks the factory to create a repo instead of reusing
        // deliveryRepo, and it passes the request's own subscriptionId.
        val repo = cachingRepoFactory.createMasterListRepo(customerId, addressId, deliveryRequest.subscriptionId, this.javaClass)
        if (repo is DeliveryRepo) {
            // A null or blank addressId keeps whatever addressId the request already carries.
            if (!addressId.isNullOrBlank()) {
                deliveryRequest.addressId = addressId
            }
            repo.populateDelivery(deliveryRequest, listener,
                errorListener)
        }
    }

    fun skipDelivery(customerId: String,
                     deliveryRequest: DeliveryRequest,
                     addressId: String?,
                     listener: Response.Listener<Delivery>,
                     errorListener: PSErrorListener) {
        // This changes the caller's request object, so reusing it later for a normal submit keeps
        // skipDelivery set to true unless the caller resets it.
        deliveryRequest.skipDelivery = true
        submitDelivery(customerId, deliveryRequest, addressId, listener, errorListener)
    }

    fun submitDelivery(customerId: String,
                       deliveryRequest: DeliveryRequest,
                       addressId: String?,
                       listener: Response.Listener<Delivery>,
                       errorListener: PSErrorListener) {
        val repo = cachingRepoFactory.createMasterListRepo(customerId, addressId, deliveryRequest.subscriptionId, this.javaClass)
        if (repo is DeliveryRepo) {
            if (!addressId.isNullOrBlank()) {
                deliveryRequest.addressId = addressId
            }
            val listenerInterceptor = object : Response.Listener<Delivery> {
                override fun onResponse(response: Delivery) {
                    // A response with no nextDelivery sets both fields to null, clearing any
                    // earlier values before the caller is notified.
                    nextDeliveryId = response.nextDelivery?.deliveryId
                    nextDeliveryDate = response.nextDelivery?.deliveryDate
                    listener.onResponse(response)
                }
            }
            repo.confirmDelivery(deliveryRequest, listenerInterceptor,
                errorListener)
        }
    }

    fun setDeliveryListFromLoginResponse(rawDeliveryList: List<RawResponseDelivery>) {
        val deliveryList = ArrayList<Delivery>()
        // Raw entries whose convertToDelivery returns null are dropped, so five raw entries with
        // one that cannot convert give a four-item list.
        rawDeliveryList.forEach({ rawDelivery -> rawDelivery.convertToDelivery()?.let { deliveryList.add(it) } })
        setDeliveryList(DeliveryList(deliveryList))
    }

    private fun setDeliveryList(deliveryList: DeliveryList) {
        // The cache is seeded only when it is empty, so a later login list never replaces an
        // existing cached response, although the next-delivery fields are still updated.
        if (cachedResponse == null) {
            cachedResponse = DeliveryList(deliveryList.deliveryList)
        }
        findNextDelivery(deliveryList)
    }

    private fun findNextDelivery(deliveryList: DeliveryList) {
        // The first entry is taken as the next delivery, so the list's order decides which one it
        // is, and an empty list leaves the previous values in place.
        if (deliveryList.deliveryList.isNotEmpty()) {
            nextDeliveryId = deliveryList.deliveryList[0].deliveryId
            nextDeliveryDate = deliveryList.deliveryList[0].deliveryDate
        }
    }
}
