/*
 * Request body pairing a card with its billing address under the keys "card" and "billingAddress";
 * either value may be null as passed.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class AddCardRequest {
    @SerializedName("card")
    private final CustomerCardModel card;

    @SerializedName("billingAddress")
    private final CustomerAddressModel billingAddress;

    public AddCardRequest(CustomerCardModel card, CustomerAddressModel billingAddress) {
        this.card = card;
        this.billingAddress = billingAddress;
    }
}
