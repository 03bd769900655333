/*
 * Holds one delivery of a subscription with its totals, address and products, and can copy its
 * fields into a DeliveryRequest. nextDelivery may nest another Delivery.
 */
package com.calvafen.mobile.consumer.predictspringapi.delivery

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.DeliveryRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel
import com.calvafen.mobile.consumer.products.Product

import java.math.BigDecimal

class Delivery(
    val subscriptionId: String?,
    val deliveryId: String,
    val customerId: String?,
    val customerEmail: String?,
    val canAddItems: Boolean,
    val status: String?,
    val deliveryDate: Long?,
    val interval: String?,
    val subtotal: BigDecimal?,
    val tax: BigDecimal?,
    val orderTotal: BigDecimal?,
    val shippingAddress: CustomerAddressModel?,
    val productsCount: Int,
    val productList: List<Product>,
    val errorMessage: String?,
    val nextDelivery: Delivery?
) {

    /**
     * Copies ids, status, money fields, address, date and products. customerEmail, canAddItems,
     * interval, productsCount, errorMessage and nextDelivery are left out of the request.
     */
    fun createDeliveryRequest(): DeliveryRequest {
        val deliveryRequest = DeliveryRequest()

        deliveryRequest.subscriptionId = subscriptionId
        deliveryRequest.customerId = customerId
        deliveryRequest.deliveryId = deliveryId
        deliveryRequest.subtotal = subtotal
        deliveryRequest.status = status
        deliveryRequest.tax = tax
        deliveryRequest.orderTotal = orderTotal
        deliveryRequest.shippingAddress = shippingAddress
        // A new mutable copy lets the request's list change without touching this delivery's list.
        deliveryRequest.productList = productList.toMutableList()
        deliveryRequest.deliveryDate = deliveryDate
        return deliveryRequest
    }
}
