/*
 * Gives callers one entry point for a customer's order subscriptions: listing them through the
 * inherited master-list path, and fetching, populating or confirming a single subscription. Each
 * single-subscription call asks the factory for a repo keyed by customer, address and subscription
 * id, and acts only when that repo is an OrderSubscriptionRepo. activeSubscriptionId is shared
 * state: it is set from the first entry of a list response or of the login payload, and left
 * unchanged when that list is empty.
 */
package com.calvafen.mobile.consumer.v2.data.repo.delivery

import com.android.volley.Response
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscription
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscriptionList
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response.RawResponseOrderSubscription
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory

/**
 * Uses the inherited cachingRepoFactory for every single-subscription call and the inherited
 * cachedResponse for data taken from the login response.
 */
class OrderSubscriptionFacade(cachingRepoFactory: CachingRepoFactory, private val isTablet: Boolean) :
        CachingFacade<OrderSubscriptionList>(cachingRepoFactory) {
    /**
     * Null until a list response or login payload supplies a first entry.
     */
    var activeSubscriptionId: String? = null

    fun retrieveOrderSubscriptions(customerId: String, addressId: String?, useAddressId: Boolean, listener: Response.Listener<OrderSubscriptionList>, errorListener: PSErrorListener) {
        // The address filter is set before getMasterList is called, so the fetch it starts sees
        // it; with useAddressId false it is set to null whatever addressId holds.
        if (!useAddressId) {
            setAddressId(null)
        } else{
            setAddressId(addressId)
        }
        getMasterList(customerId, object : Response.Listener<OrderSubscriptionList> {
            override fun onResponse(response: OrderSubscriptionList) {
                // An empty list leaves activeSubscriptionId at its previous value instead of
                // clearing it; the id is stored before the caller's listener runs, so the listener
                // can already read it.
                if(response.orderSubscriptionList.isNotEmpty()){
                    activeSubscriptionId = response.orderSubscriptionList[0].subscriptionId
                }
                listener.onResponse(response)
            }
        }, errorListener)
    }

    fun getOrderSubscriptionDetails(customerId: String, orderSubscriptionId: String, addressId: String?, useAddressId: Boolean,
                                    listener: Response.Listener<OrderSubscription>, errorListener: PSErrorListener) {
        // With useAddressId false neither the factory nor the detail URL gets the addressId.
        val returnAddressId = if(useAddressId) addressId else null
        val cachingRepo = cachingRepoFactory.createMasterListRepo(customerId, returnAddressId, orderSubscriptionId, this.javaClass)
        // If the factory returns any other repo type, nothing is requested and neither listener is
        // called.
        if (cachingRepo is OrderSubscriptionRepo) {
            cachingRepo.getOrderSubscriptionDetails(orderSubscriptionId, customerId, returnAddressId, listener, errorListener);
        }

    }

    fun prepareOrderSubscription(customerId: String, orderSubscriptionRequest: OrderSubscriptionRequest, addressId: String?,
                                 listener: Response.Listener<OrderSubscription>, errorListener: PSErrorListener){

        // Unlike getOrderSubscriptionDetails, the addressId goes to the factory exactly as given,
        // even when blank.
        val cachingRepo = cachingRepoFactory.createMasterListRepo(customerId, addressId, orderSubscriptionRequest.subscriptionId, this.javaClass)
        if(cachingRepo is OrderSubscriptionRepo){
            // A null or blank addressId keeps whatever address the request already carries, while
            // a value such as "a1" overwrites it; the caller's request object is changed in place.
            if (!addressId.isNullOrBlank()) {
                orderSubscriptionRequest.addressId = addressId
            }
            cachingRepo.populateOrderSubscription(orderSubscriptionRequest, listener, errorListener)
        }
    }

    fun submitOrderSubscription(customerId: String, orderSubscriptionRequest: OrderSubscriptionRequest, addressId: String?,
                                 listener: Response.Listener<OrderSubscription>, errorListener: PSErrorListener){

        val cachingRepo = cachingRepoFactory.createMasterListRepo(customerId, addressId, orderSubscriptionRequest.subscriptionId, this.javaClass)
        if(cachingRepo is OrderSubscriptionRepo){
            // Same address rule as prepareOrderSubscription, but the request is confirmed instead
            // of populated.
            if (!addressId.isNullOrBlank()) {
                orderSubscriptionRequest.addressId = addressId
            }
            cachingRepo.confirmOrderSubscription(orderSubscriptionRequest, listener, errorListener)
        }
    }

    fun setOrderSubscriptionListFromLoginResponse(rawOrderSubscriptionList: List<RawResponseOrderSubscription>){
        // foundFirst marks the first raw entry, so the active id always comes from it; if that
        // entry converts to null, activeSubscriptionId becomes null.
        var foundFirst: Boolean = false;
        var orderSubscriptionList: MutableList<OrderSubscription> = ArrayList();
        rawOrderSubscriptionList.forEach {
            val orderSubscription = it.convertToOrderSubscription();
            // Entries whose conversion returns null are left out of the cached list.
            if(orderSubscription != null){
                orderSubscriptionList.add(orderSubscription)
            }
            if(!foundFirst){
                this.activeSubscriptionId = orderSubscription?.subscriptionId
                foundFirst = true
            }
        }
        // Login data only fills an empty cache and never replaces a list that is already cached.
        if(cachedResponse == null){
            cachedResponse = OrderSubscriptionList(orderSubscriptionList) //support just having the login response
        }
    }


}
