/*
 * Holds an order subscription as Gson reads it from the server. The class has a no-argument
 * constructor, so a key that is absent from the JSON leaves the initial null, false, 0 or empty
 * list in place, and the conversion passes these on unchanged. The subscription id is the only
 * value checked: both conversion methods return null without it, and every other field is copied
 * as read.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response

import com.google.gson.annotations.SerializedName
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscription
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel
import com.calvafen.mobile.consumer.products.Product
import java.math.BigDecimal

/**
 * Gson model of an order subscription as the server returns it, with the same keys as
 * RawResponseDelivery; convertToOrderSubscription turns it into the app's OrderSubscription.
 */
class RawResponseOrderSubscription {
    @SerializedName("subscriptionId")
    var subscriptionId: String? = null

    @SerializedName("customerId")
    var customerId: String? = null

    @SerializedName("customerEmail")
    var customerEmail: String? = null

    @SerializedName("pending")
    var pending = false

    @SerializedName("interval")
    var interval: String? = null

    /**
     * Money values arrive as BigDecimal, so totals keep their exact decimal digits, for example
     * 10.10 stays 10.10 and is not rounded to the nearest double.
     */
    @SerializedName("subTotal")
    var subtotal: BigDecimal? = null

    @SerializedName("tax")
    var tax: BigDecimal? = null

    @SerializedName("orderTotal")
    var orderTotal: BigDecimal? = null

    @SerializedName("shippingAddress")
    var shippingAddress: CustomerAddressModel? = null

    /**
     * The JSON key is "productsCounts", ending in s, while the property is productsCount. Renaming
     * the key on either side breaks the mapping and leaves the count at 0.
     */
    @SerializedName("productsCounts")
    var productsCount: Int = 0

    @SerializedName("products")
    var productList: List<Product> = listOf()

    /**
     * The server's "displayMessage" is stored as errorMessage and handed unchanged to
     * OrderSubscription.
     */
    @SerializedName("displayMessage")
    var errorMessage: String? = null

    // A response without a subscription id yields no subscription
    fun convertToOrderSubscription(): OrderSubscription? {
        val id = subscriptionId ?: return null
        return OrderSubscription(
            subscriptionId = id,
            customerId = customerId,
            customerEmail = customerEmail,
            pending = pending,
            interval = interval,
            subtotal = subtotal,
            tax = tax,
            orderTotal = orderTotal,
            shippingAddress = shippingAddress,
            productsCount = productsCount,
            productList = productList,
            errorMessage = errorMessage
        )
    }

    /**
     * Null whenever convertToOrderSubscription is null, that is, when subscriptionId is missing.
     */
    fun createOrderSubscriptionRequest(): OrderSubscriptionRequest? {
        return convertToOrderSubscription()?.createOrderSubscriptionRequest()
    }
}
