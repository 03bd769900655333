/*
 * Gson serialises this body for a single delivery. Callers set the nullable fields they need and
 * append products with addProduct. Unset fields stay null or false.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request

import com.google.gson.annotations.SerializedName
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel
import com.calvafen.mobile.consumer.products.Product
import java.math.BigDecimal

class DeliveryRequest {
    @SerializedName("customerId")
    var customerId: String? = null

    @SerializedName("subscriptionId")
    var subscriptionId: String? = null

    @SerializedName("deliveryId")
    var deliveryId: String? = null

    @SerializedName("deliveryDate")
    var deliveryDate: Long? = null

    /**
     * The key here is "subtotal" in lowercase, while the response class reads "subTotal", so the
     * two keys are not interchangeable.
     */
    @SerializedName("subtotal")
    var subtotal: BigDecimal? = null

    @SerializedName("tax")
    var tax: BigDecimal? = null

    @SerializedName("orderTotal")
    var orderTotal: BigDecimal? = null

    @SerializedName("shippingAddress")
    var shippingAddress: CustomerAddressModel? = null

    @SerializedName("addressId")
    var addressId: String? = null

    @SerializedName("skipDelivery")
    var skipDelivery = false

    @SerializedName("status")
    var status: String? = null

    /**
     * The list starts empty and mutable so that addProduct can append straight away, and adding
     * the same product twice keeps both entries.
     */
    @SerializedName("products")
    var productList: MutableList<Product> = mutableListOf()

    fun addProduct(product: Product){
        productList.add(product)
    }
}
