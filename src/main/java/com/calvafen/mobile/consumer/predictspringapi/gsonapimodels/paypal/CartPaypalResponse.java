package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;

/**
 * A model class repesenting the merchant's cart containing all items of a particular customer
 */

public class CartPaypalResponse extends CartResponse {

    /**
     * Added on top of the CartResponse fields. It is null if the response has no shippingAddress
     * key.
     */
    @SerializedName("shippingAddress")
    private CustomerAddressModel shippingAddress;

    public CustomerAddressModel getShippingAddress() {
        return shippingAddress;
    }
}
