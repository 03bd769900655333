/*
 * Gson target for a response's "subscriptions" array, which it turns into the domain
 * OrderSubscriptionList on demand.
 */
package com.calvafen.mobile.consumer.predictspringapi.delivery

import com.google.gson.annotations.SerializedName
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response.RawResponseOrderSubscription

class RawResponseOrderSubscriptionList {
    @SerializedName("subscriptions")
    var rawOrderSubscriptionList: List<RawResponseOrderSubscription> = emptyList()

    fun convertToOrderSubscriptionList(): OrderSubscriptionList {
        val orderSubscriptionList = mutableListOf<OrderSubscription>()
        // Entries whose conversion returns null are skipped, so the result can be shorter than the
        // raw list, and an empty raw list gives an empty result.
        for (rawOrderSubscription in rawOrderSubscriptionList) {
            val orderSubscription = rawOrderSubscription.convertToOrderSubscription()
            if (orderSubscription != null) orderSubscriptionList.add(orderSubscription)
        }

        return OrderSubscriptionList(orderSubscriptionList)
    }
}
