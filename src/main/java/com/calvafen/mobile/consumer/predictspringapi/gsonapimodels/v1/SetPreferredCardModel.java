/*
 * Holds the card list sent under "cardList"; getCardList returns null when the key was absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetPreferredCardModel {

    @SerializedName("cardList")
    private List<CustomerCardModel> cardList;

    public List<CustomerCardModel> getCardList() {
        return cardList;
    }

}
