/*
 * Hands an installments payment to the Afterpay checkout screen and later confirms the order with
 * the token that screen returns. afterSubmitCart must run first: it stores the cart request, user,
 * cart and listener, and launches the Afterpay intent when the payment type and redirect URL allow
 * it. confirmCart puts the token on the stored request and confirms through the checkout facade.
 * cleanup drops the activity, facade, request and listener.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout.intervalPayment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.afterpay.android.Afterpay;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.RedirectDetails;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import javax.annotation.Nullable;

public class InstallmentsPaymentWrapper {

    @Nullable private Activity activity;
    @Nullable private CheckoutFacade checkoutFacade;
    @Nullable private CartRequestV2.Builder confirmCartRequest;
    @Nullable private String userId;
    @Nullable private String cartId;
    @Nullable private PlaceOrderActivity.ConfirmOrderListener confirmOrderListener;

    public InstallmentsPaymentWrapper(@Nullable Activity activity, @Nullable CheckoutFacade checkoutFacade) {
        this.activity = activity;
        this.checkoutFacade = checkoutFacade;
    }

    /**
     * Returns true only when the Afterpay screen was launched; the request context is stored even
     * when it returns false, so a later confirmCart still uses it.
     */
    public boolean afterSubmitCart(SubmitOrderResponse orderResponse,
                                   CartRequestV2.Builder cartRequestBuilder,
                                   PaymentType paymentType,
                                   String userId,
                                   String cartId,
                                   PlaceOrderActivity.ConfirmOrderListener confirmOrderListener) {
        this.confirmCartRequest = cartRequestBuilder;
        this.userId = userId;
        this.cartId = cartId;
        this.confirmOrderListener = confirmOrderListener;
        RedirectDetails redirectDetails = orderResponse.getRedirectDetails();
        // All four conditions must hold: payment type INSTALLMENTS, non-null redirect details, a
        // non-empty redirect URL, and an activity that cleanup has not yet released.
        if (PaymentType.INSTALLMENTS == paymentType
                && redirectDetails != null
                && !TextUtils.isEmpty(redirectDetails.getRedirectURL())
                && activity != null) {
            Intent intent = Afterpay.createCheckoutIntent(activity, redirectDetails.getRedirectURL());
            // The result comes back to this activity's onActivityResult under REQUEST_CODE_AFTER_PAY.
            activity.startActivityForResult(intent, PlaceOrderActivity.REQUEST_CODE_AFTER_PAY);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when afterSubmitCart has not stored a request or cleanup has cleared it;
     * otherwise it confirms with the user and cart ids stored by afterSubmitCart.
     */
    public void confirmCart(String token, PSErrorListener errorListener){
        if (confirmCartRequest != null) {
            // The same builder is reused, so a second call replaces the token set by the first.
            confirmCartRequest.setPaymentInstallmentToken(token);
            checkoutFacade.confirmOrder(userId, cartId, confirmCartRequest, confirmOrderListener, errorListener);
        }
    }

    /**
     * userId and cartId are kept, but with the request cleared confirmCart no longer sends
     * anything.
     */
    public void cleanup() {
        this.activity = null;
        this.checkoutFacade = null;
        this.confirmCartRequest = null;
        this.confirmOrderListener = null;
    }
}
