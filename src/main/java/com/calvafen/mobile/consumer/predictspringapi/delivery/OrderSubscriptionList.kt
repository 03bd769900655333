/*
 * Wraps a list of order subscriptions as one value with structural equality.
 */
package com.calvafen.mobile.consumer.predictspringapi.delivery

data class OrderSubscriptionList(
    val orderSubscriptionList: List<OrderSubscription>
)
