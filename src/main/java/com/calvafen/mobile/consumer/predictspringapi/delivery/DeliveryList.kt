/*
 * Wraps a list of deliveries as one value with structural equality.
 */
package com.calvafen.mobile.consumer.predictspringapi.delivery

data class DeliveryList(
    val deliveryList: List<Delivery>
)
