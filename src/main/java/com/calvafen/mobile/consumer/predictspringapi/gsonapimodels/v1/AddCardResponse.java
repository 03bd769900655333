/*
 * Response model returning both the customer's cards ("cardList") and addresses ("addressList")
 * after a card is added, each defaulting to an empty list and replaceable through setters.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddCardResponse {
    /**
     * Gson fills these through the no-arg constructor, so a missing key leaves the empty list in
     * place while a JSON null sets the field to null.
     */
    @SerializedName(value = "cardList")
    private List<CustomerCardModel> cardList = new ArrayList<>();

    @SerializedName(value = "addressList")
    private List<CustomerAddressModel> addressList = new ArrayList<>();

    public AddCardResponse() {
    }

    /**
     * Stores the given lists by reference, so nulls passed here replace the empty defaults.
     */
    public AddCardResponse(List<CustomerCardModel> cardList, List<CustomerAddressModel> addressList) {
        this.cardList = cardList;
        this.addressList = addressList;
    }

    public List<CustomerCardModel> getCardList() {
        return cardList;
    }

    public List<CustomerAddressModel> getAddressList() {
        return addressList;
    }

    public void setCardList(List<CustomerCardModel> list) {
        cardList = list;
    }

    public void setAddressList(List<CustomerAddressModel> list) {
        addressList = list;
    }
}
