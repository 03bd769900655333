/*
 * Request body for address verification; the address is set after construction and sent under the
 * key "address".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class AddressVerifyRequest {
    public void setAddress(CustomerAddressModel address) {
        this.address = address;
    }

    @SerializedName("address")
    private CustomerAddressModel address;
}
