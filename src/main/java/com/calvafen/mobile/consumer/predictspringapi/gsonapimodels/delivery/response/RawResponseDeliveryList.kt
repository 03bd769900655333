package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response

import com.google.gson.annotations.SerializedName
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery
import com.calvafen.mobile.consumer.predictspringapi.delivery.DeliveryList
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.RawResponseDelivery

/**
 * Gson model of a list of deliveries as the server returns it.
 */
class RawResponseDeliveryList {
    /**
     * A reply without the "deliveries" key keeps this empty default and converts to an empty
     * DeliveryList.
     */
    @SerializedName("deliveries")
    var rawDeliveryList: List<RawResponseDelivery> = emptyList()

    /**
     * Builds a new list on each call and leaves rawDeliveryList unchanged.
     */
    fun convertToDeliveryList(): DeliveryList {
        val deliveryList = mutableListOf<Delivery>()
        for (rawDelivery in rawDeliveryList) {
            // Entries without a delivery id are dropped, keeping the order of the others.
            val delivery = rawDelivery.convertToDelivery()
            if (delivery != null) deliveryList.add(delivery)
        }

        return DeliveryList(deliveryList)
    }
}
