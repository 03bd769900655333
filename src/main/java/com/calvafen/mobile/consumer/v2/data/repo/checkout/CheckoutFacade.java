/*
 * Routes checkout and cart calls to the matching member or guest call on CheckoutRepo, and builds
 * their request bodies from the static cart state in CartManager and related controllers. The
 * choice of path is made by an explicit flag or by whether the customer id is empty. Most calls
 * wrap the caller's listener so the response is post-processed first, for example by copying cart
 * fields back into CartManager through setStaticFields. Cart edits either go to the backend or
 * only touch the local cart, depending on hasToCallBackend. Because request builders read
 * CartManager at call time, that state has to be set before a request is built.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.CheckoutProcessController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.controllers.util.HybridCheckoutInfoListener;
import com.calvafen.mobile.consumer.gifts.GiftManager;
import com.calvafen.mobile.consumer.mobileconfig.CheckoutType;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.CartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.SelectedCartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HybridCheckoutRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HybridCheckoutResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StorePickUpDetailsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2.AddProductRequest;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Holds only the repository and a logger; all cart and session state it reads or writes is static
 * state kept elsewhere, so two instances share it.
 */
public class CheckoutFacade {
    private final PsLog psLog = new PsLog(CheckoutFacade.class);
    /**
     * Every network call goes through this repository; the facade itself only picks the call and
     * shapes requests and responses.
     */
    private final CheckoutRepo checkoutRepo;

    public CheckoutFacade(CheckoutRepo checkoutRepo) {
        this.checkoutRepo = checkoutRepo;
    }

    /**
     * Picks the member or guest tax call from isMember alone, not from customerId; the member call
     * gets customerId and the guest call gets cartId, and the other id is ignored. The caller's
     * listener, which may be null, receives a response reduced to the chosen shipping method;
     * errors go straight to errorListener.
     */
    public void getShippingMethodTax(final boolean isMember, final String cartId, final String
            customerId, String postalCode, final String shippingMethodId, Double amountDue, Double customerGroupTaxes,
                          final String currencyCode, final Response.Listener<SelectedCartShippingMethodResponse> listener, PSErrorListener errorListener) {

        // shippingMethodId must not be null when the response has methods, because equals is
        // called on it for each model.
        Response.Listener<CartShippingMethodResponse> shippingMethodTaxListener = response -> {
            ShippingMethodModel shippingMethodModel = null;

            //Find active shipping method from the response
            if (response.getShippingMethodModelList() != null) {
                // The first model with a matching id wins; later duplicates are ignored, and with
                // no match the model stays null.
                for (ShippingMethodModel model : response.getShippingMethodModelList()) {
                    if (shippingMethodId.equals(model.getShippingMethodId())) {
                        shippingMethodModel = model;
                        break;
                    }
                }
            }

            // Kept as a nullable Boolean: it becomes true only when the matching method carries a
            // tax, otherwise the builder receives null rather than false.
            Boolean taxSet = null;

            if (shippingMethodModel != null && shippingMethodModel.getTax() != null) {
                taxSet = true;
            }

            BigDecimal giftCardAppliedTotal = response.getGiftCardAppliedTotal();

            // When the selected method reports a positive gift card total, the response-level gift
            // card total is sent negated. Otherwise the response-level value is passed through
            // unchanged. A missing response-level total stays null.
            if (shippingMethodModel != null && shippingMethodModel.getGiftCardAppliedTotal() != null &&
                    shippingMethodModel.getGiftCardAppliedTotal().doubleValue() > 0d && giftCardAppliedTotal != null) {
                // Example: a selected method total of 5 and a response total of 12.50 send -12.50;
                // a method total of 0 or null sends 12.50 as is.
                giftCardAppliedTotal = giftCardAppliedTotal.negate();
            }

            // The full method list is passed on next to the matched model, which is null when no
            // id matched.
            SelectedCartShippingMethodResponse selectedShippingMethodResponse = new
                    SelectedCartShippingMethodResponse.Builder()
                    .setGiftCardAppliedTotal(giftCardAppliedTotal)
                    .setGiftCardRemainingTotal(response.getGiftCardRemainingTotal()).setShippingMethodModelList(response.getShippingMethodModelList
                            ())
                    .setTaxDone(taxSet).setShippingMethodModelReplacement(shippingMethodModel).build();

            if (listener != null) {
                listener.onResponse(selectedShippingMethodResponse);
            }

        };

        if (isMember) {
            checkoutRepo.getShippingMethodTaxMember(customerId, postalCode, shippingMethodId,
                    amountDue, customerGroupTaxes, currencyCode, shippingMethodTaxListener, errorListener);
        } else {
            checkoutRepo.getShippingMethodTaxGuest(cartId, postalCode, shippingMethodId,
                    amountDue, customerGroupTaxes, currencyCode, shippingMethodTaxListener, errorListener);
        }
    }

    /**
     * An empty or null customerId takes the guest call, which sends only the cart id. The builder
     * is built here, so anything set on it afterwards is not sent.
     */
    public void confirmOrder(final String customerId,
                             final String cartId, CartRequestV2.Builder builder, Response.Listener<SubmitOrderResponse> listener, PSErrorListener errorListener) {

        if (!TextUtils.isEmpty(customerId)) {
            checkoutRepo.confirmOrderMember(customerId, cartId, builder.build(), listener, errorListener);
        } else {
            checkoutRepo.confirmOrderGuest(cartId, builder.build(), listener, errorListener);
        }
    }

    /**
     * Routed like confirmOrder; the wrapper only lets the caller pass a null listener, while
     * errors go straight to errorListener.
     */
    public void callSubmitOrder(final String customerId,
                                final String cartId, CartRequestV2.Builder builder, Response.Listener<SubmitOrderResponse> listener, PSErrorListener errorListener) {

        Response.Listener<SubmitOrderResponse> submitOrderResponseResponseListener = response -> {
            if (listener != null) {
                listener.onResponse(response);
            }
        };

        if (!TextUtils.isEmpty(customerId)) {
            checkoutRepo.callSubmitOrderMember(customerId, cartId, builder.build(), submitOrderResponseResponseListener, errorListener);
        } else {
            checkoutRepo.callSubmitOrderGuest(cartId, builder.build(), submitOrderResponseResponseListener, errorListener);
        }
    }

    /**
     * Call to the backend to get the cart. Only the non-empty arguments are sent.
     * @param cartID id of the cart
     * @param customerID id of the member to get cart for
     * @param webViewCookies cookies that have been captured from the webView
     * @param nativeCookies native cookies
     * @param listener listener to receive the cart response
     * @param errorListener listener to receive any error responses
     */
    public void callGetCart(@Nullable String cartID, @Nullable String customerID, @Nullable List<CookieModel> webViewCookies, @Nullable List<CookieModel> nativeCookies,
                            Response.Listener<CartResponse> listener, PSErrorListener errorListener){

        // Example: cartID "c1", null customerID and an empty cookie list give the map {cartId=c1};
        // with every argument absent an empty map is sent.
        final Map<String, Object> parameters = new HashMap<>();

        if(!TextUtils.isEmpty(cartID)) {
            parameters.put("cartId", cartID);
        }

        if(!TextUtils.isEmpty(customerID)) {
            parameters.put("customerId", customerID);
        }

        if(webViewCookies != null && !webViewCookies.isEmpty()) {
            parameters.put("webViewCookieList", webViewCookies);
        }

        if(nativeCookies != null && !nativeCookies.isEmpty()){
            parameters.put("cookieList", nativeCookies);
        }

        checkoutRepo.callGetCart(
                parameters,
                listener,
                errorListener
        );
    }

    /**
     * Guest and member requests differ in shape. The guest request carries the couponCodes
     * argument, an empty list, the empty customer id, the cookies and the email. The member
     * request carries only the products and coupon codes read from CartManager.
     */
    public void getHybridCheckoutInfo(final List<Product> products, final List<String>
            couponCodes, final String customerID, final List<CookieModel> cookieList, final String customerEmail, final HybridCheckoutInfoListener inventoryListener, final
                                      PSErrorListener errorListener) {
        HybridCheckoutRequest hybridCheckoutRequest;
        if (TextUtils.isEmpty(customerID)) {
            hybridCheckoutRequest = new HybridCheckoutRequest(products, couponCodes, new ArrayList<>(), customerID);

            //Guest cart session logic
            hybridCheckoutRequest.setCookieList(cookieList);
            hybridCheckoutRequest.setCustomerEmail(customerEmail);
        } else {
            // On this path the couponCodes, cookieList and customerEmail arguments are not used.
            hybridCheckoutRequest = new HybridCheckoutRequest(products, CartManager
                    .getCouponCodes());
        }

        // Refreshes the backend session activity time, then hands the parsed checkout URL to
        // inventoryListener, which is called without a null check. A null cookie list is replaced
        // by an empty list, so the listener never gets null cookies.
        Response.Listener<HybridCheckoutResponse> hybridCheckoutSuccessListener = response -> {
            BackendSessionController.updateActivityTime();
            Uri checkoutUrl = Uri.parse(response.getHybridCheckoutUrl());

            if (response.getCookieList() == null) {
                inventoryListener.onResponse(checkoutUrl, new ArrayList<>());
            } else {
                inventoryListener.onResponse(checkoutUrl, response.getCookieList());
            }

        };

        checkoutRepo.callGetHybridCheckoutInfo(hybridCheckoutRequest, hybridCheckoutSuccessListener, errorListener);
    }

    /**
     * Sends the cart to the URL chosen by checkout type, or to its preview URL, and on success
     * updates the device fingerprint and CartManager before calling the listener.
     */
    public void callPrepareOrder(final MobileConfig mobileConfig, final String customerId, final boolean isPreview, CartRequestV2 cartRequest, final Response
            .Listener<CartResponse> listener, PSErrorListener errorListener) {

        Response.Listener<CartResponse> callPrepareOrderResponseListener = (cartResponse) -> {
            // A null response skips every fingerprint and CartManager update and is passed on as
            // null.
            if (cartResponse == null) {
                if (listener != null) {
                    listener.onResponse(null);
                }
                return;
            }

            // The fingerprint is set in up to three steps, and a later step overwrites an earlier
            // one. The Aldabex installation id wins over the response fingerprint, which wins over
            // merchant id plus order number.
            if (mobileConfig.hasDeviceFingerPrint()) {
                // The PSUtils call gets the order number and payment ids of this response and runs
                // before the fingerprint is stored.
                if (CalvaFenSettings.hasTrustDefender()) {
                    PSUtils.makeTrustDefenderCall(cartResponse.getOrderNo(), cartResponse.getPaymentMerchantId(), cartResponse
                            .getPaymentOrganizationId());
                }
                // Example: merchant id "M1" and order number "1002" give "M11002"; a null part
                // counts as empty, so two nulls store "".
                CartManager.setDeviceFingerPrint(Strings.nullToEmpty(cartResponse.getPaymentMerchantId()) + Strings.nullToEmpty(cartResponse.getOrderNo()));
            }

            //Use the deviceFingerPrint from the cartResponse
            if (mobileConfig.hasCheckoutDeviceFingerPrintEnabled() && !TextUtils.isEmpty(cartResponse.getDeviceFingerprint())) {
                // Only a non-empty response fingerprint replaces the one stored above.
                CartManager.setDeviceFingerPrint(cartResponse.getDeviceFingerprint());
            }

            //Aldabex uses the installation id
            if (mobileConfig.isAldabexSDKEnabled() && !TextUtils.isEmpty(RegistrationHelper.getInstallationID())) {
                // The installation id is only used when it is non-empty, so a missing id keeps the
                // earlier value.
                CartManager.setDeviceFingerPrint(RegistrationHelper.getInstallationID());
            }

            // Runs before the listener so CartManager already reflects this response when the
            // caller handles it.
            setStaticFields(cartResponse, mobileConfig);

            if (listener != null) {
                listener.onResponse(cartResponse);
            }

        };

        // Preview, when taken, appends to this URL, so it must be computed first.
        String urlForCartRequest = getUrlForCartRequest(mobileConfig, customerId);

        //Preview order
        if (mobileConfig.hasPreviewOrder() && isPreview && !TextUtils.isEmpty(cartRequest.getCartId())) {
            // All three conditions are needed. Example: base "v1/guest/cart" and cart id "c42"
            // give "v1/guest/cart/c42/preview".
            urlForCartRequest += "/" + cartRequest.getCartId() + "/preview";

            //Update model for backend
            cartRequest.setProductList(cartRequest.getCartItemList());
            // The caller's request object is changed in place: its cart items move to the product
            // list and the item list is cleared.
            cartRequest.setCartItemList(null);
        }

        checkoutRepo.callUpdateCart(urlForCartRequest, cartRequest, callPrepareOrderResponseListener, errorListener);
    }

    /**
     * Sets the quantity on the caller's product object itself, adds it to the list from
     * CartManager.getProducts, then sends the whole cart through callPrepareOrder without preview
     * and without a cart id.
     */
    private void callPrepareOrderWasLoggedOut(final MobileConfig mobileConfig, final
    String customerId, final Product product, final int quantity, @Nullable final String
            storeId, final Response.Listener<CartResponse> listener, PSErrorListener errorListener) {
        product.setQuantity(quantity);

        // With an empty storeId the product keeps whatever store it already had.
        if (!TextUtils.isEmpty(storeId)) {
            Product.Store store = new Product.Store();
            store.setStoreId(storeId);
            product.setStore(store);
        }

        final List listToAddToWhenError = CartManager.getProducts();
        listToAddToWhenError.add(product);
        // Example: a list of two items grows to three, so the added product sits at index 2.
        final int positionAdded = listToAddToWhenError.size() - 1;

        //Removes the added product again when the call fails
        PSErrorListener loggedOutFixErrorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse response) {
                // The size check keeps remove from throwing when the list has shrunk meanwhile; it
                // removes whatever is at that index.
                if (listToAddToWhenError.size() > positionAdded) {
                    listToAddToWhenError.remove(positionAdded);
                }
                if (errorListener != null) {
                    errorListener.onError(response);
                }
            }
        };

        // The base request gets no shipping address and no vault id, so no installment amount is
        // added.
        callPrepareOrder(mobileConfig, customerId, false, buildCartRequestBase(mobileConfig, null, null)
                .setCartItemList(CartManager.getProducts()).build(), listener, loggedOutFixErrorListener);

    }

    /**
     * Three paths: a full cart resync after a logout when cart sync is on, a single product update
     * on the backend, or a local-only change when the backend is not needed. listener is called on
     * every path without a null check.
     */
    public void addProductToCart(MobileConfig mobileConfig, final String customerId,
                                 final Product product, final int quantity, @Nullable final String
                                         storeId, final Response.Listener<CartResponse> listener, PSErrorListener errorListener) {
        if (hasToCallBackend(mobileConfig, false)) {

            // The local cart only takes the product once the backend returns a non-null cart;
            // setStaticFields ignores a null response, and the listener still receives it.
            Response.Listener<CartResponse> updateCartResponseListener = cartResponse -> {
                if (cartResponse != null) {
                    CartManager.addProductToLocalCartWithQuantity(product, quantity, storeId);
                }

                setStaticFields(cartResponse, mobileConfig);
                listener.onResponse(cartResponse);
            };

            //If they were logged out and the cart is synced, re-sync with the backend while adding it
            if (CartManager.getWasLoggedOut() && mobileConfig.hasSyncCart()) {
                // The flag is cleared before the call, so later adds take the normal path even if
                // this resync fails.
                CartManager.setWasLoggedOut(false);
                callPrepareOrderWasLoggedOut(mobileConfig, customerId, product, quantity, storeId, updateCartResponseListener, errorListener);
                return;
            }

            AddProductRequest addProductRequest = getAddProductBaseRequest(mobileConfig, product, quantity, storeId);

            // An empty or null customerId sends the guest update, otherwise the member update.
            if (TextUtils.isEmpty(customerId)) {
                checkoutRepo.callUpdateProductGuest(addProductRequest, updateCartResponseListener, errorListener);
            } else {
                checkoutRepo.callUpdateProductMember(customerId, addProductRequest, updateCartResponseListener, errorListener);
            }
        } else {
            changeProductLocally(product, quantity, storeId);
            // A null response tells the caller that no backend call was made.
            listener.onResponse(null);
        }
    }

    /**
     * Like addProductToCart, but isCartScreen also lets prepare-cart configs reach the backend,
     * and the old quantity is sent along.
     */
    public void changeProductQuantity(final MobileConfig mobileConfig, final String customerId,
                                      final Product product, final int oldQuantity, final int newQuantity,
                                      @Nullable final String storeId, final boolean isCartScreen, final Response.Listener<CartResponse> listener, PSErrorListener errorListener) {
        if (hasToCallBackend(mobileConfig, isCartScreen)) {

            Response.Listener<CartResponse> updateCartResponseListener = response -> {
                if (response != null) {
                    CartManager.addProductToLocalCartWithQuantity(product, newQuantity, storeId);
                }

                setStaticFields(response, mobileConfig);
                listener.onResponse(response);
            };

            if (CartManager.getWasLoggedOut() && mobileConfig.hasSyncCart()) {
                CartManager.setWasLoggedOut(false);

                // The quantity is set on the product found in the local cart, and the whole local
                // cart is then sent, with the cart id only when one is known.
                Product productInCart = CartManager.getProductInCart(product, true);
                if (productInCart != null){
                    productInCart.setQuantity(newQuantity);
                    CartRequestV2.Builder builder = buildCartRequestBase(mobileConfig, null, null)
                            .setCartItemList(CartManager.getProducts());
                    if(!TextUtils.isEmpty(CartManager.getCartId())) {
                        builder.setCartId(CartManager.getCartId());
                    }
                    callPrepareOrder(mobileConfig, customerId,
                            false, builder.build(), updateCartResponseListener, errorListener);
                } else {
                    // The logout flag stays cleared, so the next change uses the single-product
                    // path.
                    errorListener.onError(new PSErrorResponse("", ""));
                }
            } else {
                AddProductRequest addProductRequest = getAddProductBaseRequest
                        (mobileConfig, product, newQuantity, storeId);
                // The new quantity is already in the base request; the old one is added beside it.
                addProductRequest.setOldQuantity(oldQuantity);

                if (TextUtils.isEmpty(customerId)) {
                    checkoutRepo.callUpdateProductGuest(addProductRequest, updateCartResponseListener, errorListener);
                } else {
                    checkoutRepo.callUpdateProductMember(customerId, addProductRequest, updateCartResponseListener, errorListener);
                }
            }
        } else {
            changeProductLocally(product, newQuantity, storeId);
            listener.onResponse(null);
        }
    }

    /**
     * Removal is an update to quantity 0. Unlike add and change, there is no resync branch after a
     * logout here.
     */
    public void removeProductFromCart(final MobileConfig mobileConfig, final String
            customerId, final Product product, final int oldQuantity, @Nullable final String
                                              storeId, final boolean isCartScreen, final Response.Listener<CartResponse> listener, PSErrorListener errorListener) {
        if (hasToCallBackend(mobileConfig, isCartScreen)) {

            Response.Listener<CartResponse> updateCartResponseListener = response -> {
                if (response != null) {
                    // The local cart entry is set to quantity 0 only after a non-null backend
                    // response.
                    CartManager.addProductToLocalCartWithQuantity(product, 0, storeId);
                }

                setStaticFields(response, mobileConfig);

                listener.onResponse(response);
            };

            AddProductRequest addProductRequest = getAddProductBaseRequest(mobileConfig,
                    product, 0, storeId);
            addProductRequest.setOldQuantity(oldQuantity);

            if (TextUtils.isEmpty(customerId)) {
                checkoutRepo.callUpdateProductGuest(addProductRequest, updateCartResponseListener, errorListener);
            } else {
                checkoutRepo.callUpdateProductMember(customerId, addProductRequest, updateCartResponseListener, errorListener);
            }
        } else {
            changeProductLocally(product, 0, storeId);
            listener.onResponse(null);
        }
    }

    /**
     * Adds a separate Product built from JSON, so the caller's object is not the one stored in the
     * local cart. The copy records the original's current quantity as its old quantity.
     */
    private void changeProductLocally(Product product, int newQuantity, @Nullable String storeId) {
        Product productCopy;

        // Without stored JSON the whole product is serialized with Gson; otherwise the stored JSON
        // string is copied.
        if (product.getJson() == null) {
            //No JSON available, so serialize the product itself
            String json = new Gson().toJson(product, Product.class);
            productCopy = new Product();
            productCopy.setJsonCopy(json, null);
        } else {
            productCopy = new Product();
            productCopy.setJsonCopy(product.getJson().toString(), null);
        }

        //Store old quantity when updating
        productCopy.setOldQuantity(product.getQuantity());

        CartManager.addProductToLocalCartWithQuantity(productCopy, newQuantity, storeId);
    }

    /**
     * Builds a single-product request from the product and CartManager. When the config only calls
     * prepare order, it also carries the full cart state: gift cards, promo codes, items and
     * customer id.
     */
    private AddProductRequest getAddProductBaseRequest(MobileConfig mobileConfig, Product product, int quantity, @Nullable String storeId) {
        AddProductRequest addProductRequest = new AddProductRequest(product.getProductID(),
                product.getVariantGroupId(), product.getSalesPriceDouble(), storeId, quantity, product
                .hasGiftBox(), product.getCyoDetails());

        // Cart id and session are only set when non-empty, while the shipping address is always
        // set, wrapped in an Optional that may be absent.
        if (!TextUtils.isEmpty(CartManager.getCartId())) {
            addProductRequest.setCartId(Optional.fromNullable(CartManager.getCartId()));
        }
        if (!TextUtils.isEmpty(CartManager.getCartSession())) {
            addProductRequest.setSession(CartManager.getCartSession());
        }
        addProductRequest.setShippingAddress(Optional.fromNullable(CartManager.getShippingAddress()));
        if (!TextUtils.isEmpty(product.getOrderItemId())) {
            addProductRequest.setOrderItemId(product.getOrderItemId());
        }

        if (mobileConfig.onlyCallPrepareOrder()) {
            addProductRequest.setInstallationId(Optional.fromNullable(RegistrationHelper
                    .getInstallationID()));
            addProductRequest.setGiftCardList(CartManager.getGiftCards());
            addProductRequest.setOneTimePromotionCodes(CartManager.getOneTimePromoCodes());
            addProductRequest.setCustomerId(CalvaFenApplication.getInstance().getUserCustomerId());
            addProductRequest.setCartItemlist(CheckoutProcessController.getProductsAsCartItemModels(CartManager.getProducts()));
            addProductRequest.setPromotionCodes(CartManager.getCouponCodes());
        }

        if (product.getCustomFieldsForRequest() != null) {
            addProductRequest.setCustomFieldsForRequest(product.getCustomFieldsForRequest());
        }

        // The virtual flag is a nullable Boolean and is only copied when set.
        if (product.isVirtualGiftCard() != null) {
            addProductRequest.setVirtual(product.isVirtualGiftCard());
        }

        // The gift card price is sent only when the product also has a non-empty price string.
        if (!TextUtils.isEmpty(product.getPrice()) && product.getGiftCardPrice() != null) {
            addProductRequest.setGiftCardPrice(product.getGiftCardPrice());
        }

        return addProductRequest;
    }

    /**
     * True when cart sync is on, or prepare cart is on and the caller is the cart screen, or both
     * coupon and one-time promo lists are non-empty, and no cart sync error has happened. Example:
     * no sync, prepare cart on, isCartScreen false, coupons ["A"], no one-time codes gives false,
     * so the change stays local. Once hadCartSyncError is set, the three cart edit methods only
     * change the local cart.
     */
    private boolean hasToCallBackend(MobileConfig mobileConfig, boolean isCartScreen) {
        boolean hasPendingPromos = (!CartManager.getCouponCodes().isEmpty() && !CartManager.getOneTimePromoCodes().isEmpty());
        return (mobileConfig.hasSyncCart() || (mobileConfig.hasPrepareCart() && isCartScreen) || hasPendingPromos
        ) && !CalvaFenApplication.getInstance().hadCartSyncError;
    }

    /**
     * Null-safe. Copies the response's loyalty points (only when non-null), store credit, rewards,
     * items, price adjustments, gift card balances and cash rewards into CartManager, and
     * refreshes the session activity time. Values other than loyalty points are passed on even
     * when null.
     */
    private void setStaticFields(CartResponse cartResponse, MobileConfig mobileConfig) {
        if (cartResponse != null) {
            if (cartResponse.getLoyaltyPointsRedeemed() != null) {
                CartManager.setRewardPointsApplied(cartResponse.getLoyaltyPointsRedeemed());
            }

            CartManager.setStoreCreditApplied(cartResponse.getAppliedStoreCredit());

            CartManager.setDollarRewards(cartResponse.getDollarRewards());

            BackendSessionController.updateActivityTime();

            CartManager.setLocalJsonToBackend(cartResponse.getCartItemList());

            CartManager.handlePriceAdjustments(cartResponse.getProductPriceAdjustments());

            CartManager.updateGiftCardBalances(cartResponse);

            CartManager.setCartModel(cartResponse);

            CartManager.setAppliedCashRewards(cartResponse.getAppliedCashRewards());

            CartManager.setGiftProducts(cartResponse.getCartItemList());

            List<String> installmentProviders = cartResponse.getInstallmentProviders();
            // A null provider list leaves the config flag as it was. A non-null list sets it to
            // true only when a provider matches the PaymentDataModel constant ignoring case, so an
            // empty list sets it to false.
            if (installmentProviders != null) {
                boolean hasAfterPay = false;

                for(String provider : installmentProviders) {
                    if(PaymentDataModel.PAYMENT_METHOD_AFTER_PAY.equalsIgnoreCase(provider)) {
                        hasAfterPay = true;
                        break;
                    }
                }

                mobileConfig.setHasAfterPay(hasAfterPay);
            }
        }
    }

    /**
     * Passes straight to the repository; callers of the cart edit methods then get whatever that
     * cancellation does to their listeners.
     */
    public void cancelUpdateCartRequest() {
        checkoutRepo.cancelUpdateCartRequests();
    }

    /**
     * Example: a NATIVE or NATIVEHYBRID config with customer id "77" gives "v1/customer/77/cart",
     * and with an empty id "v1/guest/cart". Any other checkout type gives "v1/hybridcart" whatever
     * the id.
     */
    private String getUrlForCartRequest(MobileConfig mobileConfig, String customerId) {
        if (mobileConfig.getCheckoutType() == CheckoutType.NATIVE || mobileConfig
                .getCheckoutType() == CheckoutType.NATIVEHYBRID) {
            if (!TextUtils.isEmpty(customerId)) {
                return "v1/customer/" + customerId + "/cart";
            } else {
                return "v1/guest/cart";
            }
        } else {
            return "v1/hybridcart";
        }
    }

    /**
     * Reads the current cart, gift, payment and user state into a new builder and returns it
     * unbuilt, so callers can add cart items, a cart id or submit fields before building.
     */
    public CartRequestV2.Builder buildCartRequestBase(MobileConfig mobileConfig, @Nullable CustomerAddressModel shippingAddress, @Nullable String theVaultId) {
        BigDecimal installmentAmount = null;
        // The installment amount is only set when an installment is found for the given vault id,
        // and otherwise stays null.
        CartResponse.PaymentInstallment paymentInstallment = CartManager.getPaymentInstallment(theVaultId);

        if(paymentInstallment != null) {
            installmentAmount = paymentInstallment.getAmountDueToday();
        }

        CartRequestV2.Builder builder = new CartRequestV2.Builder()
                .setSession(CartManager.getCartSession())
                .setInstallationId(RegistrationHelper.getInstallationID())
                .setGiftCardList(CartManager.getGiftCards())
                .setDollarRewards(CartManager.getDollarRewards())
                .setLoyaltyPoints(CartManager.getRewardPointsApplied())
                .setPromotionCodes(CartManager.getCouponCodes())
                .setOneTimePromotionCodes(CartManager.getOneTimePromoCodes())
                .setAppliedStoreCredit(CartManager.getStoreCreditApplied())
                .setCalculateDefaultTax(mobileConfig.hasShippingMethodTaxCall())
                .setGiftMessage(GiftManager.getGiftMessage())
                .setPaymentData(CartManager.getPaymentData())
                .setShippingAddress(shippingAddress)
                .setAppliedCashRewards(CartManager.getAppliedCashRewards())
                .setPaymentInstallmentAmount(installmentAmount);

        // Customer groups are only sent when the list is non-empty.
        List<String> userGroups = CalvaFenApplication.getInstance().getCustomerGroups();
        if (userGroups != null && !userGroups.isEmpty()) {
            builder.setCustomerGroups(CalvaFenApplication.getInstance()
                    .getCustomerGroups());
        }

        builder.setCustomerId(UserAccountController.getUserCustomerIdOrBlank());

        // Email order: the profile email when non-empty, else the guest email, else null. The
        // guest phone is only added on the guest-email branch.
        String email = null;
        if (!TextUtils.isEmpty(UserAccountController.getEmailFromProfile())) {
            email = UserAccountController.getEmailFromProfile();
        } else if (CartManager.guestEmail.isPresent()) {
            email = CartManager.guestEmail.get();

            builder.setPhoneAndName(null, null, CartManager.guestPhone.isPresent() ? CartManager.guestPhone.get() : null);
        }

        builder.setEmail(email);

        //Ship to store
        if (CartManager.shipToStore && shippingAddress != null) {
            // Only built when ship to store is on and an address is given; the details are
            // attached to the caller's address object, and absent fields stay unset.
            StorePickUpDetailsModel storePickUpDetailsModel = new StorePickUpDetailsModel();

            if (CartManager.firstNameSTS.isPresent()) {
                storePickUpDetailsModel.firstName = CartManager.firstNameSTS.get();
            }
            if (CartManager.lastNameSTS.isPresent()) {
                storePickUpDetailsModel.lastName = CartManager.lastNameSTS.get();
            }
            if (CartManager.guestEmail.isPresent()) {
                storePickUpDetailsModel.email = CartManager.guestEmail.get();
            }
            if (CartManager.guestPhone.isPresent()) {
                storePickUpDetailsModel.phone = CartManager.guestPhone.get();
            }

            shippingAddress.setStorePickUpDetails(storePickUpDetailsModel);
        }

        // The stored fingerprint is sent only when one of the four fingerprint-related config
        // flags is on and the value is non-empty.
        if ((mobileConfig.hasSinglePixelEnabled() || mobileConfig.hasDeviceFingerPrint() || mobileConfig.hasCheckoutDeviceFingerPrintEnabled() || mobileConfig.isAldabexSDKEnabled())
                && !TextUtils.isEmpty(CartManager.deviceFingerPrint)) {
            builder.setDeviceFingerPrint(CartManager.deviceFingerPrint);
        }

        return builder;
    }

    /**
     * The base request plus the attribution key and value from the application and the device data
     * held in CartManager.
     */
    public CartRequestV2.Builder buildCartRequestForSumbitOrPreview(MobileConfig mobileConfig, @Nullable CustomerAddressModel shippingAddress, @Nullable String theVaultId) {
        String attributeKey = CalvaFenApplication.getInstance().getAttributionKey();
        String attributeValue = CalvaFenApplication.getInstance().getAttributionValue();

        return buildCartRequestBase(
                mobileConfig, shippingAddress, theVaultId)
                .setAttributeKey(attributeKey)
                .setAttributeValue(attributeValue)
                .setDeviceData(CartManager.deviceData);
    }


}
