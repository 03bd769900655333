/*
 * Keeps a locally edited order-subscription request and a delivery request, each with a
 * pending-changes flag, and mirrors both into SharedPreferences as Gson JSON. init restores them
 * at start-up. setOrderSubscription and setDelivery reconcile them against server lists, keeping
 * the local copy only when it is flagged pending, while the add and remove methods edit the
 * product lists and mark them pending. An add may first fetch full details through the injected
 * facades when the held request has an id but no products, then continue the edit in the callback.
 * Every write goes through saveOrderSubscription or saveDelivery, which set the field, the flag
 * and the stored JSON together.
 */
package com.calvafen.mobile.consumer.v2.data.repo.delivery

import android.content.SharedPreferences
import com.android.volley.Response
import com.google.gson.Gson
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.RawResponseDelivery
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.DeliveryRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response.RawResponseOrderSubscription
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.products.Product

/**
 * Its fields are read and written without locking. init should run before setOrderSubscription or
 * setDelivery, because those keep the held request only when the pending flag restored by init is
 * true.
 */
class DeliverySubscriptionFacade(
        private val deliveryFacade: DeliveryFacade,
        private val subscriptionFacade: OrderSubscriptionFacade,
        private val sharedPreferences: SharedPreferences,
        private val gson: Gson
) {
    // May be null if the user has no subscriptions
    var orderSubscriptionRequest: OrderSubscriptionRequest? = null

    // May be null if the user has no deliveries
    var deliveryRequest: DeliveryRequest? = null

    // Whether local changes exist; persisted alongside the requests in shared prefs
    private var hasPendingDelivery = false
    /**
     * Each flag takes the value passed as saveToPreferences on every save, and init restores it
     * only when the matching request JSON is non-blank.
     */
    private var hasPendingOrderSubscription = false

    /**
     * Sums quantities rather than counting entries: two products with quantities 2 and 3 give 5,
     * and a null request gives 0.
     */
    val orderSubscriptionProductCount: Int
        get() {
            var toReturn = 0
            if (orderSubscriptionRequest != null) {
                val list = orderSubscriptionRequest!!.productList
                for (p in list) {
                    toReturn += p.quantity
                }
            }
            return toReturn
        }

    /**
     * Same quantity sum for the delivery request, 0 when it is null.
     */
    val deliveryProductCount: Int
        get() {
            var toReturn = 0
            if (deliveryRequest != null) {
                val list = deliveryRequest!!.productList
                for (p in list) {
                    toReturn += p.quantity
                }
            }
            return toReturn
        }


    /**
     * Picks the first delivery, in server order, whose canAddItems is true; if none qualifies the
     * field is left as it was.
     */
    private fun setNextDeliveryOneCanAddTo(deliveryList: List<RawResponseDelivery>) {
        for (deliveryItem in deliveryList) {
            if (deliveryItem.canAddItems) {
                deliveryRequest = deliveryItem.convertToDeliveryRequest()
                break
            }
        }
    }

    fun hasPendingSubscription(): Boolean {
        return hasPendingOrderSubscription
    }

    fun hasPendingDelivery(): Boolean {
        return hasPendingDelivery
    }

    /**
     * Resets memory and removes all four stored keys, so a later init restores nothing. apply()
     * writes asynchronously, but the in-memory fields are cleared at once.
     */
    fun clear() {
        orderSubscriptionRequest = null
        deliveryRequest = null
        hasPendingDelivery = false
        hasPendingOrderSubscription = false
        sharedPreferences.edit().remove(ORDER_SUBSCRIPTION_PREFERENCES_KEY)
                .remove(ORDER_SUBSCRIPTION_PREFERENCES_HAS_PENDING_KEY)
                .remove(DELIVERY_PREFERENCES_KEY)
                .remove(DELIVERY_PREFERENCES_HAS_PENDING_KEY)
                .apply()
    }

    /**
     * Restores both requests from stored JSON. A missing or blank value leaves the field and its
     * flag as they are, and a pending flag is read only when its request was stored.
     */
    fun init() {
        // Load order subscription
        val orderSubscription =
                sharedPreferences.getString(ORDER_SUBSCRIPTION_PREFERENCES_KEY, "")
        if (orderSubscription.isNullOrBlank().not()) {
            orderSubscriptionRequest =
                    gson.fromJson(orderSubscription, OrderSubscriptionRequest::class.java)
            hasPendingOrderSubscription =
                    sharedPreferences.getBoolean(ORDER_SUBSCRIPTION_PREFERENCES_HAS_PENDING_KEY, false)
        }
        // Load delivery
        val delivery =
                sharedPreferences.getString(DELIVERY_PREFERENCES_KEY, "")
        if (delivery.isNullOrBlank().not()) {
            deliveryRequest =
                    gson.fromJson(delivery, DeliveryRequest::class.java)
            hasPendingDelivery =
                    sharedPreferences.getBoolean(DELIVERY_PREFERENCES_HAS_PENDING_KEY, false)
        }
    }

    /**
     * Reconciles the held subscription with the server list by subscriptionId. Held id 7 found and
     * not pending gives the server's copy; found and pending keeps the local edits; id 7 absent
     * gives the first list entry, or null for an empty list, with pending cleared; nothing held
     * gives the first entry with the flag unchanged. Every path ends by saving with the current
     * flag.
     */
    fun setOrderSubscription(
            orderSubscriptionList: List<RawResponseOrderSubscription>) {
        if (orderSubscriptionRequest != null) {
            var found = false
            for (item in orderSubscriptionList) {
                if (orderSubscriptionRequest?.subscriptionId == item.subscriptionId) {
                    found = true
                    // A pending local copy wins over the server's version, so local edits survive
                    // a refresh.
                    if (!hasPendingOrderSubscription) {
                        orderSubscriptionRequest = item.createOrderSubscriptionRequest()
                    }
                    break
                }
            }
            if (!found) {
                // We did not find the current subscription, default to the first one
                orderSubscriptionRequest =
                        if (orderSubscriptionList.isNotEmpty()) {
                            orderSubscriptionList[0].createOrderSubscriptionRequest()
                        } else null
                hasPendingOrderSubscription = false
            }
        } else {
            orderSubscriptionRequest =
                    if (orderSubscriptionList.isNotEmpty()) {
                        orderSubscriptionList[0].createOrderSubscriptionRequest()
                    } else null
        }
        saveOrderSubscription(hasPendingOrderSubscription, orderSubscriptionRequest)
    }


    // May call the server first to load the full subscription
    fun addToOrderSubscription(
            userId: String,
            addressId: String?,
            useAddressId: Boolean,
            product: Product,
            quantity: Int?,
            listener: Response.Listener<OrderSubscriptionRequest>,
            errorListener: PSErrorListener
    ) {
        // The subscription has no products loaded, fetch the full subscription from the server first
        if (orderSubscriptionRequest != null
                && orderSubscriptionRequest!!.subscriptionId != null
                && (orderSubscriptionRequest!!.productList == null || orderSubscriptionRequest!!.productList.isEmpty())) {
            // Runs only when the held request has an id but a null or empty product list: details
            // are fetched first, the held request is replaced by the fetched one, and the edit
            // continues in the success callback. On error only errorListener runs and the held
            // state is untouched. userId, addressId and useAddressId are used only for this fetch.
            subscriptionFacade.getOrderSubscriptionDetails(
                    userId,
                    orderSubscriptionRequest!!.subscriptionId!!,
                    addressId,
                    useAddressId,
                    Response.Listener { theOrderSubs ->
                        orderSubscriptionRequest = theOrderSubs.createOrderSubscriptionRequest()
                        addToOrderSubscription(
                                product,
                                quantity,
                                listener
                        )
                    },
                    errorListener
            )
        } else {
            // Otherwise the edit runs at once and synchronously, including when no subscription is
            // held.
            addToOrderSubscription(
                    product,
                    quantity,
                    listener
            )
        }
    }

    /**
     * Merges product into the held list by productID. A given quantity replaces the stored one,
     * while null adds one: an entry with quantity 2 becomes 3 for null and 5 for 5. A product not
     * in the list is itself appended, so its own quantity changes; null on a product with quantity
     * 0 stores 1. The listener is called in every case, with null when nothing is held.
     */
    private fun addToOrderSubscription(
            product: Product,
            quantity: Int?,
            listener: Response.Listener<OrderSubscriptionRequest>
    ) {

        if (orderSubscriptionRequest != null) {
            // Try to find product if exists
            var found: Product? = null
            var insertIndex: Int? = null
            for (x in 0 until orderSubscriptionRequest!!.productList.size) {
                val productInList = orderSubscriptionRequest!!.productList[x]
                if (product.productID == productInList.productID) {
                    found = productInList
                    insertIndex = x
                    break
                }
            }
            if (found == null) {
                found = product
            }
            if (quantity != null) {
                found.quantity = quantity
            } else {
                found.quantity += 1
            }

            // The found entry was changed in place; removing and reinserting it at insertIndex
            // keeps its position in the list.
            if (insertIndex == null) {
                orderSubscriptionRequest!!.productList.add(found)
            } else {
                // Replace found at insert index
                orderSubscriptionRequest!!.productList.removeAt(insertIndex)
                orderSubscriptionRequest!!.productList.add(insertIndex, found)
            }
            // Any edit marks the subscription pending, which makes the next setOrderSubscription
            // keep it.
            saveOrderSubscription(
                    saveToPreferences = true,
                    newRequest = orderSubscriptionRequest
            )
        }
        listener.onResponse(orderSubscriptionRequest)
    }

    /**
     * Removes the first entry with the same productID. With no held request it returns without
     * calling the listener; otherwise it saves as pending and calls the listener even when no
     * entry matched.
     */
    fun removeFromOrderSubscription(
            product: Product,
            listener: Response.Listener<OrderSubscriptionRequest>
    ) {
        if (orderSubscriptionRequest == null) {
            return
        }
        // Try to find product if exists
        var removeAtIndex: Int? = null
        for (x in 0 until orderSubscriptionRequest!!.productList.size) {
            val p = orderSubscriptionRequest!!.productList[x]
            if (product.productID == p.productID) {
                removeAtIndex = x
                break
            }
        }

        if (removeAtIndex != null) {
            orderSubscriptionRequest!!.productList.removeAt(removeAtIndex)
        }

        saveOrderSubscription(
                saveToPreferences = true,
                newRequest = orderSubscriptionRequest
        )
        listener.onResponse(orderSubscriptionRequest)
    }

    /**
     * Stores the given request in place of the held one and clears the pending flag, so the next
     * setOrderSubscription may overwrite it with the server copy.
     */
    fun unsetPendingOrderSubscription(
            orderSubscriptionRequest: OrderSubscriptionRequest
    ) {
        saveOrderSubscription(false, orderSubscriptionRequest)
    }

    /**
     * Single write path for subscription state: the saveToPreferences argument becomes the pending
     * flag, the request replaces the field, and both are written as JSON and boolean in one editor
     * committed with apply().
     */
    private fun saveOrderSubscription(
            saveToPreferences: Boolean,
            newRequest: OrderSubscriptionRequest?
    ) {
        hasPendingOrderSubscription = saveToPreferences
        orderSubscriptionRequest = newRequest
        sharedPreferences.edit()
                .putString(ORDER_SUBSCRIPTION_PREFERENCES_KEY, gson.toJson(orderSubscriptionRequest))
                .putBoolean(ORDER_SUBSCRIPTION_PREFERENCES_HAS_PENDING_KEY, hasPendingOrderSubscription)
                .apply()
    }

    fun addProductToDelivery(
            userId: String,
            addressId: String?,
            useAddressId: Boolean,
            product: Product,
            quantity: Int?,
            listener: Response.Listener<DeliveryRequest>,
            errorListener: PSErrorListener
    ) {
        if (deliveryRequest != null
                && deliveryRequest!!.deliveryId != null
                && (deliveryRequest!!.productList == null || deliveryRequest!!.productList.isEmpty())) {
            // Same lazy fetch as for subscriptions: a delivery with an id but no products is
            // loaded with getDelivery, replaced by the fetched copy, then edited in the callback,
            // while the error path only reports.
            deliveryFacade.getDelivery(
                    deliveryRequest!!.deliveryId!!,
                    userId,
                    addressId,
                    useAddressId,
                    Response.Listener {
                        deliveryRequest = it.createDeliveryRequest()
                        addProductToDelivery(product, quantity, listener)
                    },
                    errorListener
            )
        } else {
            addProductToDelivery(product, quantity, listener)
        }
    }

    /**
     * Merges by productID with the subscription rules: a given quantity replaces, null adds one,
     * and unknown products are appended as the passed object. The delivery is saved as pending,
     * and the listener always receives deliveryRequest, null if none is held.
     */
    private fun addProductToDelivery(
            product: Product,
            quantity: Int?,
            listener: Response.Listener<DeliveryRequest>
    ) {
        if (deliveryRequest != null) {
            hasPendingDelivery = true
            // Try to find product if exists
            var found: Product? = null
            var insertIndex: Int? = null
            for (x in 0 until deliveryRequest!!.productList.size) {
                val productInList = deliveryRequest!!.productList[x]
                if (product.productID == productInList.productID) {
                    found = productInList
                    insertIndex = x
                    break
                }
            }

            if (found == null) {
                found = product
            }
            if (quantity != null) {
                found.quantity = quantity
            } else {
                found.quantity += 1
            }
            // Reinserting at insertIndex keeps the entry's position in the list.
            if (insertIndex == null) {
                deliveryRequest!!.productList.add(found)
            } else {
                // Replace found at insert index
                deliveryRequest!!.productList.removeAt(insertIndex)
                deliveryRequest!!.productList.add(insertIndex, found)
            }
            saveDelivery(
                    saveToPreferences = true,
                    newRequest = deliveryRequest
            )
        }
        listener.onResponse(deliveryRequest)
    }

    /**
     * Same removal rules as removeFromOrderSubscription: no listener call without a held delivery,
     * and a pending save even if nothing matched.
     */
    fun removeFromDelivery(
            product: Product,
            listener: Response.Listener<DeliveryRequest>
    ) {
        if (deliveryRequest == null) {
            return
        }
        // Try to find product if exists
        var removeAtIndex: Int? = null
        for (x in 0 until deliveryRequest!!.productList.size) {
            val p = deliveryRequest!!.productList[x]
            if (product.productID == p.productID) {
                removeAtIndex = x
                break
            }
        }

        if (removeAtIndex != null) {
            deliveryRequest!!.productList.removeAt(removeAtIndex)
        }

        saveDelivery(
                saveToPreferences = true,
                newRequest = deliveryRequest
        )
        listener.onResponse(deliveryRequest)
    }

    /**
     * Reconciles against the server list by deliveryId like setOrderSubscription, but any
     * replacement must have canAddItems. Example: held id 4 is absent and the list holds A, which
     * cannot take items, then B, which can, so B is taken with pending cleared. With nothing held,
     * the first addable entry is taken and the flag is unchanged.
     */
    fun setDelivery(
            deliveryList: List<RawResponseDelivery>
    ) {
        if (deliveryRequest != null) {
            var found = false
            for (item in deliveryList) {
                if (deliveryRequest?.deliveryId == item.deliveryId) {
                    found = true
                    if (!hasPendingDelivery) {
                        deliveryRequest = item.convertToDeliveryRequest()
                    }
                    break
                }
            }
            // If no delivery in the list can take items, deliveryRequest becomes null, and its
            // pending flag is cleared.
            if (!found) {
                // We did not find the current delivery, default to the first one that can be added to
                deliveryRequest = null
                // Clearing the field first matters, because setNextDeliveryOneCanAddTo leaves it
                // untouched when nothing qualifies.
                setNextDeliveryOneCanAddTo(deliveryList)
                hasPendingDelivery = false
            }
        } else {
            setNextDeliveryOneCanAddTo(deliveryList)
        }
        saveDelivery(hasPendingDelivery, deliveryRequest)
    }

    /**
     * Stores the given delivery, possibly null, in place of the held one and clears the pending
     * flag.
     */
    fun unsetDelivery(
            deliveryRequest: DeliveryRequest?
    ) {
        saveDelivery(false, deliveryRequest)
    }

    /**
     * Performs the same store as unsetDelivery: the given delivery replaces the held one and is no
     * longer pending.
     */
    fun setNextDelivery(
            deliveryRequest: DeliveryRequest?
    ) {
        saveDelivery(false, deliveryRequest)
    }

    /**
     * Delivery counterpart of saveOrderSubscription: the field, the flag and both preference
     * entries are updated together.
     */
    private fun saveDelivery(
            saveToPreferences: Boolean,
            newRequest: DeliveryRequest?
    ) {
        hasPendingDelivery = saveToPreferences
        deliveryRequest = newRequest
        sharedPreferences.edit()
                .putString(DELIVERY_PREFERENCES_KEY, gson.toJson(deliveryRequest))
                .putBoolean(DELIVERY_PREFERENCES_HAS_PENDING_KEY, hasPendingDelivery)
                .apply()
    }

    /**
     * init, clear and the two save methods all read and write these names, so renaming one leaves
     * earlier stored state unreadable by init.
     */
    companion object {
        const val ORDER_SUBSCRIPTION_PREFERENCES_KEY = "ORDER_SUBSCRIPTION_PREFERENCES_KEY"
        const val ORDER_SUBSCRIPTION_PREFERENCES_HAS_PENDING_KEY = "ORDER_SUBSCRIPTION_PREFERENCES_HAS_PENDING_KEY"
        const val DELIVERY_PREFERENCES_KEY = "DELIVERY_PREFERENCES_KEY"
        const val DELIVERY_PREFERENCES_HAS_PENDING_KEY = "DELIVERY_PREFERENCES_HAS_PENDING_KEY"
    }

}
