/*
 * Carries the customer's address list returned after an address is added, read from the JSON key
 * "addressList", with getter and setter access.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddAddressResponse {
    /**
     * The empty default survives when Gson builds this through the no-arg constructor and the key
     * is absent; an explicit JSON null replaces it with null.
     */
    @SerializedName("addressList")
    private List<CustomerAddressModel> addressList = new ArrayList<>();

    public AddAddressResponse() {
    }

    public AddAddressResponse(List<CustomerAddressModel> addressList) {
        this.addressList = addressList;
    }

    public List<CustomerAddressModel> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<CustomerAddressModel> list) {
        addressList = list;
    }
}
