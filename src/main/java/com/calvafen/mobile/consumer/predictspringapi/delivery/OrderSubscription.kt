/*
 * Holds one order subscription with its totals, address and products, and builds an
 * OrderSubscriptionRequest from it. As a data class, it compares and copies by every constructor
 * field.
 */
package com.calvafen.mobile.consumer.predictspringapi.delivery

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel
import com.calvafen.mobile.consumer.products.Product

import java.math.BigDecimal

data class OrderSubscription(
    val subscriptionId: String,
    val customerId: String?,
    val customerEmail: String?,
    val pending: Boolean,
    val interval: String?,
    val subtotal: BigDecimal?,
    val tax: BigDecimal?,
    val orderTotal: BigDecimal?,
    val shippingAddress: CustomerAddressModel?,
    val productsCount: Int,
    val productList: List<Product>,
    val errorMessage: String?
) {
    /**
     * Copies the subscription and customer ids, money fields, address and products. customerEmail,
     * pending, interval, productsCount and errorMessage stay out of the request.
     */
    fun createOrderSubscriptionRequest(): OrderSubscriptionRequest {
        val orderSubscriptionRequest = OrderSubscriptionRequest()

        orderSubscriptionRequest.subscriptionId = subscriptionId
        orderSubscriptionRequest.customerId = customerId
        orderSubscriptionRequest.subtotal = subtotal
        orderSubscriptionRequest.tax = tax
        orderSubscriptionRequest.orderTotal = orderTotal
        orderSubscriptionRequest.shippingAddress = shippingAddress
        // A fresh mutable copy keeps request edits off this subscription's list.
        orderSubscriptionRequest.productList = productList.toMutableList()
        return orderSubscriptionRequest
    }
}
