package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * Who picks up a ship-to-store order, sent with the store address.
 */
public class StorePickUpDetailsModel {
    /**
     * Callers read and write these public fields directly. Gson uses the same names as keys.
     */
    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;
}
