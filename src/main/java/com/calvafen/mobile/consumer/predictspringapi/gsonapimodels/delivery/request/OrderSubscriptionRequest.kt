/*
 * Gson serialises this body for a subscription order. It has no delivery id or date, and products
 * are collected one by one through addProduct.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request

import com.google.gson.annotations.SerializedName
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel
import com.calvafen.mobile.consumer.products.Product
import java.math.BigDecimal

class OrderSubscriptionRequest {

    @SerializedName("customerId")
    var customerId: String? = null

    @SerializedName("subscriptionId")
    var subscriptionId: String? = null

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

    /**
     * Starts empty so that addProduct works without setup, and products are kept in the order they
     * were added.
     */
    @SerializedName("products")
    var productList: MutableList<Product> = mutableListOf()

    fun addProduct(product: Product){
        productList.add(product)
    }
}
