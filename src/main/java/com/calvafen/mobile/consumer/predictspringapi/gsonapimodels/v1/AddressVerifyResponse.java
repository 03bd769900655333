/*
 * Verification response exposing a status string and the list of corrected addresses returned by
 * the service.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddressVerifyResponse {
    public String getStatus() {
        return status;
    }

    public List<CustomerAddressModel> getAddressList() {
        return addressList;
    }

    @SerializedName("status")
    private String status;

    /**
     * The JSON key is "correctedAddressList" even though the Java field is addressList; it stays
     * an empty list when that key is absent.
     */
    @SerializedName("correctedAddressList")
    private List<CustomerAddressModel> addressList = new ArrayList<>();
}
