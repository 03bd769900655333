/*
 * Gson maps a delivery response body onto these properties, and convertToDelivery copies them into
 * a Delivery, converting the nested nextDelivery the same way. Every property has a default, so
 * keys missing from the JSON leave null, false, zero or an empty list. convertToDeliveryRequest
 * runs that conversion first and then asks the resulting Delivery for a request, so both methods
 * need a deliveryId.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery

import com.google.gson.annotations.SerializedName
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.DeliveryRequest
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel
import com.calvafen.mobile.consumer.products.Product
import java.math.BigDecimal

class RawResponseDelivery{
    @SerializedName("subscriptionId")
    var subscriptionId: String? = null

    @SerializedName("deliveryId")
    var deliveryId: String? = null

    @SerializedName("customerId")
    var customerId: String? = null

    @SerializedName("customerEmail")
    var customerEmail: String? = null

    @SerializedName("canAddItems")
    var canAddItems = false

    @SerializedName("status")
    var status: String? = null

    @SerializedName("pending")
    var pending = false

    @SerializedName("deliveryDate")
    var deliveryDate: Long? = null

    @SerializedName("createdDate")
    var createdDate: Long? = null

    @SerializedName("interval")
    var interval: String? = null

    @SerializedName("subTotal")
    var subtotal: BigDecimal? = null

    @SerializedName("tax")
    var tax: BigDecimal? = null

    @SerializedName("orderTotal")
    var orderTotal: BigDecimal? = null

    @SerializedName("shippingAddress")
    var shippingAddress: CustomerAddressModel? = null

    /**
     * The JSON key is "productsCounts" with a trailing s, so renaming the property is harmless but
     * the key must stay as the server sends it.
     */
    @SerializedName("productsCounts")
    var productsCount: Int = 0

    @SerializedName("products")
    var productList: List<Product> = listOf()

    @SerializedName("displayMessage")
    var errorMessage: String? = null

    @SerializedName("displayMessageType")
    var errorCode: String? = null

    /**
     * A following delivery has the same JSON shape, so it parses into this class, and each level
     * of nesting is converted by the same recursive call.
     */
    @SerializedName("nextDelivery")
    var nextDelivery: RawResponseDelivery? = null

    // A response without a delivery id yields no delivery
    fun convertToDelivery() : Delivery? {
        // The mutable property cannot be smart-cast, so this check is what lets deliveryId!! below
        // succeed rather than throw.
        if (deliveryId === null){
            return null
        }
        // A nested delivery whose own deliveryId is null converts to null, which ends the chain at
        // that level.
        return Delivery(
            subscriptionId = subscriptionId,
            deliveryId = deliveryId!!,
            customerId = customerId,
            customerEmail = customerEmail,
            canAddItems = canAddItems,
            status = status,
            deliveryDate = deliveryDate,
            interval = interval,
            subtotal = subtotal,
            tax = tax,
            orderTotal = orderTotal,
            shippingAddress = shippingAddress,
            productsCount = productsCount,
            productList = productList,
            errorMessage = errorMessage,
            nextDelivery = nextDelivery?.convertToDelivery()
        )
    }

    /**
     * Yields null whenever convertToDelivery does, that is, whenever the response has no
     * deliveryId.
     */
    fun convertToDeliveryRequest() : DeliveryRequest? {
        return convertToDelivery()?.createDeliveryRequest()
    }


}
