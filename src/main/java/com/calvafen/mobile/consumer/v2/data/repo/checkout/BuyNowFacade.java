/*
 * Runs the buy-now checkout calls through CheckoutRepo. callPrepareOrder picks the cart URL from
 * the checkout type and sign-in state, and may switch it to the preview route. It then handles the
 * cart response in one of two ways: it replaces the shipping methods through a follow-up tax call,
 * or it sets a temporary device fingerprint before passing the response on. callSubmitOrder adds
 * the application's attribution key and value to the request before submitting.
 * setLocalJsonToBackend copies a local product's JSON onto a product from the server.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.mobileconfig.CheckoutType;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.CartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.RegistrationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowFacade {
    private final CheckoutRepo checkoutRepo;

    public BuyNowFacade(CheckoutRepo checkoutRepo) {
        this.checkoutRepo = checkoutRepo;
    }

    /**
     * Calls update cart or prepare order based on if a customer is signed in or no.
     */
    public void callPrepareOrder(final MobileConfig config, final String customerId,
                                 CartRequestV2 updateCartRequest, final Response.Listener<CartResponse> listener,
                                 final PSErrorListener errorlistener) {
        // Create Listener
        Response.Listener<CartResponse> updateCartListener = response -> {
            // A null cart response is passed on as null, with no shipping or fingerprint handling.
            if (response == null) {
                if (listener != null) {
                    listener.onResponse(null);
                }
                return;
            }
            // When this path is taken, the first shipping method is used and all fingerprint
            // handling below is skipped. The caller hears back only when the second request
            // succeeds.
            if (config.hasShippingMethodTaxCall()
                    && (response.getShippingMethodList() != null && response.getShippingMethodList().size() > 0)) {
                String shippingMethodId = response.getShippingMethodList().get(0).getShippingMethodId();
                String cartId = response.getCartId();

                Response.Listener<CartShippingMethodResponse> tempListener = shippingMethodResponse -> {
                    if (listener != null) {
                        // The list is cleared and refilled in place, so the same response object
                        // reaches the listener, now holding the shipping methods from the tax
                        // call.
                        response.getShippingMethodList().clear();
                        response.getShippingMethodList().addAll(shippingMethodResponse.getShippingMethodModelList());
                        listener.onResponse(response);
                    }
                };
                checkoutRepo.getShippingMethodTaxMember(customerId, cartId, shippingMethodId, null, null, null, tempListener, errorlistener);
                // From here the outer listener is called only by tempListener, and errors from the
                // tax call go to the same errorlistener.
                return;
            }
            if (config.hasDeviceFingerPrint()) {
                if (CalvaFenSettings.hasTrustDefender()) {
                    PSUtils.makeTrustDefenderCall(response.getOrderNo(), response.getPaymentMerchantId(), response.getPaymentOrganizationId());
                }
                // This is the fallback fingerprint; the checks below may overwrite it, so with all
                // flags set the Aldabex installation ID takes precedence over the server
                // fingerprint. Example: merchant "M1" and order "42" give "M142".
                String device = Strings.nullToEmpty(response.getPaymentMerchantId())
                        + Strings.nullToEmpty(response.getOrderNo());
                response.setTmpDeviceFingerPrint(device);
            }
            // Replaces the merchant-and-order fallback with the server fingerprint, but only when
            // that fingerprint is not empty.
            if (config.hasCheckoutDeviceFingerPrintEnabled()) {
                if (!TextUtils.isEmpty(response.getDeviceFingerprint())) {
                    response.setTmpDeviceFingerPrint(response.getDeviceFingerprint());
                }
            }
            if (config.isAldabexSDKEnabled()) {
                if (!TextUtils.isEmpty(RegistrationHelper.getInstallationID())) {
                    response.setTmpDeviceFingerPrint(RegistrationHelper.getInstallationID());
                }
            }
            if (listener != null) {
                listener.onResponse(response);
            }
        };
        // Get url
        String url = getUrlForCartRequest(config, customerId);
        // The preview route needs both the config flag and an existing cart ID. For example,
        // "v1/customer/7/cart" with cart "c9" becomes "v1/customer/7/cart/c9/preview".
        if (config.hasPreviewOrder() && !TextUtils.isEmpty(updateCartRequest.getCartId())) {
            // its cart preview route
            url += "/" + updateCartRequest.getCartId() + "/preview";
            // Moves the items from the cart item list into the product list and nulls the cart
            // item list, which changes the caller's request object.
            updateCartRequest.setProductList(updateCartRequest.getCartItemList());
            updateCartRequest.setCartItemList(null);
        }
        checkoutRepo.callUpdateCart(url, updateCartRequest, updateCartListener, errorlistener);
    }

    /**
     * If neither product has custom attributes, only the local JSON string is copied. Otherwise
     * the response product is also turned into a JSONObject through Gson and passed along, and if
     * that parse throws, nothing is copied.
     */
    public static void setLocalJsonToBackend(Product responseProduct, Product localProduct){
        if (!responseProduct.hasProductCustomAttributes() && !localProduct.hasProductCustomAttributes()) {
            responseProduct.setJsonCopy(localProduct.getJson().toString(), null);
        } else {
            try {
                responseProduct.setJsonCopy(localProduct.getJson().toString(),
                        new JSONObject(new Gson().toJson(responseProduct)));
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Calls submit order for the given request object
     */
    public void callSubmitOrder(final String customerId, final String cartId, CartRequestV2.Builder cartRequest,
                                final Response.Listener<SubmitOrderResponse> listener, final PSErrorListener errorListener) {

        // Create Listener
        Response.Listener<SubmitOrderResponse> submitOrderResponseListener = response -> {
            // The wrapper lets the caller pass a null listener, and it hands the response on
            // unchanged.
            if (listener != null)
                listener.onResponse(response);
        };

        //set attribution here
        final String attributingKey = CalvaFenApplication.getInstance().getAttributionKey();
        final String attributingValue = CalvaFenApplication.getInstance().getAttributionValue();
        // Attribution is read from the application instance at submit time, so the values current
        // at that moment are sent.
        cartRequest.setAttributeKey(attributingKey).setAttributeValue(attributingValue);

        // build() runs after the attribution setters, so the built request includes them.
        checkoutRepo.callSubmitOrderMember(customerId, cartId, cartRequest.build(), submitOrderResponseListener, errorListener);
    }

    /**
     * Returns url for prepare order based on if the checkout type is native or native hybrid
     */
    private String getUrlForCartRequest(MobileConfig config, String customerId) {
        String url = null;
        // Checkout types other than native and native hybrid give null. A non-empty customer ID
        // selects that customer's cart path, and a null or empty ID selects the guest cart.
        if (config.getCheckoutType() == CheckoutType.NATIVE || config.getCheckoutType() == CheckoutType.NATIVEHYBRID) {
            if (!TextUtils.isEmpty(customerId)) {
                url = "v1/customer/" + customerId + "/cart";
            } else {
                url = "v1/guest/cart";
            }
        }
        return url;
    }
}
