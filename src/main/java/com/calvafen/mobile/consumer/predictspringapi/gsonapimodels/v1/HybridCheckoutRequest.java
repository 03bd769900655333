/*
 * Request body for starting a hybrid checkout: cart products, promotion codes, gift cards, a
 * session id, and an optional customer email and cookies. The constructors copy the given lists
 * into lists owned by this object, so later changes to the caller's lists do not reach the
 * request. The email and cookies stay null unless set, and Gson leaves null fields out by default.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.products.Product;

import java.util.ArrayList;
import java.util.List;

public class HybridCheckoutRequest {

    @SerializedName("cartItemList")
    private List<Product> cartItemList = Lists.newArrayList();

    @SerializedName("promotionCodes")
    private final List<String> promotionCodes = Lists.newArrayList();

    @SerializedName("giftCardList")
    private List<GiftCard> giftCardList = Lists.newArrayList();

    /**
     * No setter changes this, so every request sends true.
     */
    @SerializedName("calculateDefaultTax")
    private boolean calculateDefaultTax = true;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("customerEmail")
    private String customerEmail;

    @SerializedName("cookieList")
    private List<CookieModel> cookieList;


    /**
     * All three lists must be non-null, since addAll is called on each of them.
     */
    public HybridCheckoutRequest(List<Product> cartItems, List<String> promotionCodeList, List<GiftCard> giftCards, String sessionId) {
        this.cartItemList.addAll(cartItems);
        this.promotionCodes.addAll(promotionCodeList);
        this.sessionId = sessionId;
        this.giftCardList.addAll(giftCards);
    }

    public HybridCheckoutRequest(List<Product> cartItems, List<String> promotionCodeList) {
        this(cartItems, promotionCodeList, new ArrayList<>(), null);
    }

    /**
     * Stores the given list itself, replacing the copy made by the constructor.
     */
    public void setCartItemList(List<Product> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCookieList(List<CookieModel> cookieList) {
        this.cookieList = cookieList;
    }

    public String getSessionId() {
        return sessionId;
    }
}
