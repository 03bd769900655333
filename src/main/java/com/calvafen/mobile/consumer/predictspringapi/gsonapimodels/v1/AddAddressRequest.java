/*
 * Wraps a single customer address under the JSON key "address" as a request body; a null address
 * is stored as is.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class AddAddressRequest {
    @SerializedName("address")
    private final CustomerAddressModel address;

    public AddAddressRequest(CustomerAddressModel address) {
        this.address = address;
    }
}
