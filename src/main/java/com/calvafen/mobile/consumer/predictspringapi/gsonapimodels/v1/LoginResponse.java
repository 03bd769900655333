/*
 * Gson fills this class with the server's reply to a login, and its getters then hand the data on.
 * The getters treat missing keys in different ways. The profile, loyalty profile and cart come
 * wrapped in Guava Optionals. The session lifetime, cookie list and loyalty-update flag get
 * defaults. Every other getter returns the raw field, which may be null. Callers need to check
 * which case a getter falls into before using its result.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.RawResponseDelivery;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.response.RawResponseOrderSubscription;
import com.calvafen.mobile.consumer.products.Product;

import java.util.List;

public class LoginResponse {
    @SerializedName("loyaltyProfile")
    private LoyaltyProfileModel loyaltyProfile;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("sessionLifetime")
    private Long sessionLifetime;
    @SerializedName("profile")
    private CustomerProfileModel profile;
    @SerializedName("cartProductList")
    private List<Product> cartProductList;
    @SerializedName("wishlistProductList")
    private List<Product> wishListProducts;
    @SerializedName("cookieList")
    private List<CookieModel> cookieList;
    @SerializedName("orderSubscriptions")
    private List<RawResponseOrderSubscription> orderSubscriptionList;
    @SerializedName("orderDeliveries")
    private List<RawResponseDelivery> deliveryList;

    @SerializedName("addressList")
    private List<CustomerAddressModel> addressList;
    @SerializedName("profileUpdateDisabled")
    private Boolean profileUpdateDisabled;
    @SerializedName("cardList")
    private List<CustomerCardModel> cardList;
    @SerializedName("customerGroups")
    private List<String> customerGroups;
    @SerializedName("loginMessage")
    private String loginMessage;
    /**
     * A primitive, so it reads as false when the key is absent.
     */
    @SerializedName("incompleteProfile")
    private boolean incompleteProfile;

    /**
     * Kept as an untyped JsonObject, so parsing its contents is left to whoever calls
     * getMobileConfig.
     */
    @SerializedName("activeMobileConfig")
    private JsonObject mobileConfig;

    /**
     * Boxed so that an absent key can be told apart from an explicit false; see
     * shouldUpdateLoyalty.
     */
    @SerializedName("updateLoyalty")
    private Boolean updateLoyalty;

    public List<Product> getWishListProducts() {
        return wishListProducts;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public boolean isIncompleteProfile() {
        return incompleteProfile;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Absent lifetime reads as 0.
     */
    public long getSessionLifetime() {
        return sessionLifetime == null ? 0 : sessionLifetime;
    }



    /**
     * Absent when the reply has no profile, for example when the request did not ask for one.
     */
    public Optional<CustomerProfileModel> getProfile() {
        return Optional.fromNullable(profile);
    }

    public Optional<LoyaltyProfileModel> getLoyaltyProfile() {
        return Optional.fromNullable(loyaltyProfile);
    }

    public Optional<List<Product>> getCartProductList() {
        return Optional.fromNullable(cartProductList);
    }

    public JsonObject getMobileConfig() { return mobileConfig; }

    /**
     * May return null when the reply has no address list.
     */
    public List<CustomerAddressModel> getAddressList() { return addressList;}

    public List<CustomerCardModel> getCardList() { return cardList;}

    /**
     * A missing list yields a new empty ArrayList on each call, so anything added to it is not
     * kept in this response.
     */
    public List<CookieModel> getCookieList() { return cookieList == null? Lists.newArrayList() : cookieList; }

    public List<String> getCustomerGroups() { return customerGroups; }

    /**
     * Defaults to true when the server says nothing, so loyalty is updated unless the server
     * explicitly sends false.
     */
    public Boolean shouldUpdateLoyalty() { return updateLoyalty == null ? true : updateLoyalty; }

    /**
     * Both delivery getters return null when their keys are absent.
     */
    public List<RawResponseOrderSubscription> getOrderSubscriptionList() { return orderSubscriptionList; }

    public List<RawResponseDelivery> getDeliveryList() { return deliveryList; }
}
