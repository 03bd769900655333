/*
 * Shows the cart from CartManager at once on each resume, then asks the backend to prepare the
 * order and redraws it with the priced response. The saved-for-later list loads separately when
 * there is a backend session. The success and error callbacks both end in refreshUI, which
 * rebuilds the empty state, the per-product warnings and errors, the estimated totals, the coupons
 * and the threshold message. Checkout taps branch on the configured checkout type and the session.
 * Hybrid types go to a web checkout and a valid session goes to PlaceOrderActivity. Everyone else
 * gets a guest-or-sign-in dialog or goes straight to sign-in, whose result resumes checkout.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.CheckoutProcessController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.gifts.GiftManager;
import com.calvafen.mobile.consumer.mobileconfig.CheckoutType;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SavedForLaterProductsResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ProductError;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;

import dagger.android.AndroidInjection;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The shopping cart: editable items, saved-for-later items, coupons, gift message, banner and
 * totals, priced by a prepare-order call. Checkout goes on to place order (signing in or offering
 * guest checkout first), or to the merchant's web checkout for hybrid checkout types.
 */
public class CartActivity extends AbstractStyledActivity implements UpdateCartResponseListener, UpdateSaveForLaterListener {

    /**
     * Sign-in started by the cart rows' save-for-later; also used by ProceedToCheckoutDialog.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    /**
     * Sign-in started from the save-for-later path; on return the cart is only redrawn and no
     * checkout starts.
     */
    private static final int REQUEST_CODE_SAVE_FOR_LATER_SIGN_IN = 2;

    /**
     * The views below are used from onCreate on, after ButterKnife.bind(this).
     */
    ProductListView productsLayout;
    SaveForLaterProductListView saveForLaterProductListView;
    View btnCheckout;
    CheckoutTotalsView checkoutTotalsView;
    FrameLayout payPalButton;
    View paypalBlack;
    View paypalRegular;
    CartBannerView cartBannerView;
    CouponCodeView couponCodeView;
    GiftMessageView giftMessageView;
    CartThresholdMessageView cartThresholdMessageView;
    /**
     * Read in onCreate: ccOnlyOnCheckoutPage hides the cart's PayPal button, and
     * hasPaypalBlackButton picks the black or the regular PayPal look.
     */
    boolean ccOnlyOnCheckoutPage;
    boolean hasPaypalBlackButton;

    @Inject PaymentFacade paymentFacade;
    @Inject AddressFacade addressFacade;
    @Inject CheckoutFacade checkoutFacade;
    @Inject OrderFacade orderFacade;
    @Inject SaveForLaterFacade saveForLaterFacade;
    @Inject DeviceDataCollectorWrapper deviceDataCollectorWrapper;

    /**
     * Per-product errors from the last failed prepare call, keyed by product id; cleared on every
     * success or error response.
     */
    private final Map<String, String> productIdToErrorMap = new HashMap<>();
    /**
     * Per-product warnings from the last prepared cart, keyed by product id and rebuilt on each
     * refreshUI.
     */
    private final Map<String, String> productWarningToErrorMap = new HashMap<>();
    /**
     * Remembered so that a checkout resumed after sign-in keeps the PayPal choice of the original
     * tap.
     */
    private boolean checkoutWithPaypal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_cart);
        // Binding must happen before the views are configured below.
        ButterKnife.bind(this);

        MobileConfig mc = getMobileConfig();
        productsLayout.setFlags(mc.hasProductCellAccordion(), true, mc.showProductPromotionInApp(), mc.hasPromotionCodes(),
                mc.getSearchLayoutModel().getPromoMaxLines(), mc.getSearchLayoutModel().getMaxPromotions(), mc.hasGifting(),
                mc.isBrandInCart(), mc.getMaxProductCount(), mc.shouldPrepareOrderOnGiftWrap(), mc.hasSaveForLater(),
                saveForLaterFacade, checkoutFacade, mc);
        saveForLaterProductListView.setFlags(mc.showProductPromotionInApp(), mc.hasPromotionCodes(),
                mc.getSearchLayoutModel().getPromoMaxLines(), mc.getSearchLayoutModel().getMaxPromotions(), mc.isBrandInCart(),
                saveForLaterFacade, checkoutFacade, mc);
        couponCodeView.setFlags(mc.hasCouponCodes(), mc.getMaxCouponCount(), CartManager.getCartModel(), mc, checkoutFacade);
        giftMessageView.setFlags(mc.hasGifting(), GiftManager.getInstance().getGift(), GiftManager.getInstance().isCheckSelected(),
                GiftManager.getGiftMessage());
        if (mc.hasHideTax()) {
            checkoutTotalsView.hideTax();
        }

        btnCheckout.setOnClickListener(v -> onCheckoutClicked(false));
        // PayPal shows only when native PayPal Express is configured and not limited to the
        // checkout page; exactly one of the black and regular looks is visible.
        boolean showPaypal = mc.hasNativePaypalExpress() && !ccOnlyOnCheckoutPage;
        payPalButton.setVisibility(showPaypal ? View.VISIBLE : View.GONE);
        paypalBlack.setVisibility(hasPaypalBlackButton ? View.VISIBLE : View.GONE);
        paypalRegular.setVisibility(hasPaypalBlackButton ? View.GONE : View.VISIBLE);
        payPalButton.setOnClickListener(v -> onCheckoutClicked(true));

        // Braintree's device data goes with the order when it is submitted.
        if (CalvaFenSettings.hasBraintree()) {
            // Only the device session id is kept, stored in CartManager.
            deviceDataCollectorWrapper.getDeviceData(null, null,
                    (deviceSessionId, error, requestId) -> CartManager.setDeviceData(deviceSessionId), mc.getBraintreeTokenizationKey());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cartBannerView.setFlags(getMobileConfig().hasCartBanner(), getMobileConfig().getCartBannerText(),
                getMobileConfig().guestOnlyBanner(), BackendSessionController.hasValidBackendSession(),
                getMobileConfig().getCartBannerDeeplink());
        // Draws the locally known cart at once; prepareCart then replaces it with the priced
        // response when that arrives.
        refreshUI(CartManager.getCartModel());
        prepareCart();
        loadSaveForLater();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending cart update while the screen is paused; onResume sends a new prepare
        // request.
        checkoutFacade.cancelUpdateCartRequest();
    }

    private void prepareCart() {
        // An empty cart has nothing to price, so no request is sent and no progress view shows.
        if (CartManager.getProducts().isEmpty()) {
            return;
        }
        showProgress();
        // A null response still refreshes from CartManager but must not reset the product list,
        // which is why response != null is the second argument.
        checkoutFacade.callPrepareOrder(getMobileConfig(), UserAccountController.getUserCustomerIdOrBlank(), false,
                getCartRequestBase().build(), response -> onCartResponseSuccess(response, response != null),
                new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        onCartResponseError(error);
                    }
                });
    }

    private void loadSaveForLater() {
        // Hidden unless save-for-later is configured and a backend session exists.
        if (!getMobileConfig().hasSaveForLater() || !BackendSessionController.hasValidBackendSession()) {
            saveForLaterProductListView.setVisibility(View.GONE);
            return;
        }
        saveForLaterFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(),
                new ActivityViewListenerWrapper<>(this, this::updateSaveForLaterUI), new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                    }
                });
    }

    /**
     * Redraws the cart from CartManager and the given prepared cart (null for local totals only).
     */
    private void refreshUI(CartResponse cartResponse) {
        refreshUI(cartResponse, true);
    }

    /** As refreshUI(CartResponse); the coupon list is left as it is unless redrawCoupons. */
    private void refreshUI(CartResponse cartResponse, boolean redrawCoupons) {
        // An empty cart shows only the empty message; otherwise the content and the bottom bar
        // show.
        boolean empty = CartManager.getProducts().isEmpty();
        findViewById(R.id.cart_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.cart_content).setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.cart_bottom_bar).setVisibility(empty ? View.GONE : View.VISIBLE);

        productWarningToErrorMap.clear();
        if (cartResponse != null && cartResponse.getProductWarnings() != null) {
            for (ProductError warning : cartResponse.getProductWarnings()) {
                // Only a warning's first message is kept, and only when it is non-empty: messages
                // ["", "Low stock"] leave that product with no warning.
                if (!warning.getMessages().isEmpty() && !TextUtils.isEmpty(warning.getMessages().get(0).getMessage())) {
                    productWarningToErrorMap.put(warning.getProductId(), warning.getMessages().get(0).getMessage());
                }
            }
        }
        // The rows get both maps: warnings from this response and errors from the last failed
        // call.
        productsLayout.updateUI(CartManager.getProducts(), productWarningToErrorMap, productIdToErrorMap);

        // The prepared subtotal wins; without a response or a subtotal, the locally computed one
        // is used.
        BigDecimal subtotal = cartResponse != null && cartResponse.getSubtotal() != null ? cartResponse.getSubtotal() : CartManager.getSubTotal();
        BigDecimal discount = CartManager.getDiscounts() != null ? CartManager.getDiscounts() : BigDecimal.ZERO;
        checkoutTotalsView.setProductsTotal(subtotal);
        checkoutTotalsView.setDiscountTotalView(discount, cartResponse != null ? cartResponse.getFirstCouponErrorMessage() : null);
        // Estimated total: shipping is only known at checkout.
        BigDecimal total = subtotal.add(CheckoutProcessController.negateIfNecessary(discount));
        // Gift wrap is added whenever present. Tax is added only when the backend reports it
        // calculated; otherwise the row reads TBD. For example, subtotal 100, a discount that
        // negateIfNecessary turns into -10, wrap 5 and calculated tax 7.60 give 102.60.
        if (cartResponse != null && cartResponse.getGiftWrapTotal() != null) {
            checkoutTotalsView.setGiftWrapTotal(cartResponse.getGiftWrapTotal());
            total = total.add(cartResponse.getGiftWrapTotal());
        }
        if (cartResponse != null && cartResponse.getTax() != null && cartResponse.getTaxCalculationDone()) {
            checkoutTotalsView.setTaxTotal(cartResponse.getTax());
            total = total.add(cartResponse.getTax());
        } else {
            checkoutTotalsView.setTaxTBD();
        }
        checkoutTotalsView.setShippingTotalTBD();
        // Clamped at zero: a subtotal of 20 with an adjusted discount of -30 gives -10, which is
        // shown as 0.
        checkoutTotalsView.setGrandTotal(total.max(BigDecimal.ZERO));

        // Coupons are redrawn only when asked for and when the coupon view is visible; the error
        // path passes false.
        if (redrawCoupons && couponCodeView.getVisibility() == View.VISIBLE) {
            couponCodeView.updateUI(cartResponse);
        }
        cartThresholdMessageView.setFlags(cartResponse != null ? cartResponse.getDisplayMessage() : null,
                getMobileConfig().getCartThresholdMessageLayouTextModel());
        // Asks for the options menu to be rebuilt after the cart has changed.
        invalidateOptionsMenu();
    }

    private void onCheckoutClicked(boolean paypal) {
        // Ignored while a progress view shows or the cart is empty, so repeated taps during a
        // request don't start checkout twice.
        if (isProgressViewShowing() || CartManager.getProducts().isEmpty()) {
            return;
        }
        checkoutWithPaypal = paypal;
        CheckoutType checkoutType = getMobileConfig().getCheckoutType();
        // The hybrid client and hybrid backend types always use web checkout. Native-login-hybrid
        // uses it only with a valid session and otherwise follows the native path. A session goes
        // to PlaceOrderActivity, guest checkout shows the sign-in-or-guest dialog, and otherwise
        // sign-in comes first.
        if (checkoutType == CheckoutType.HYBRID_CLIENT || checkoutType == CheckoutType.HYBRID_BACKEND
                || (checkoutType == CheckoutType.NATIVE_LOGIN_HYBRID_BACKEND && BackendSessionController.hasValidBackendSession())) {
            startHybridCheckout();
        } else if (BackendSessionController.hasValidBackendSession()) {
            startActivity(PlaceOrderActivity.makeIntent(this, paypal));
        } else if (getMobileConfig().isGuestCheckoutEnabled()) {
            PSUtils.showDialogFragment(getSupportFragmentManager(), ProceedToCheckoutDialog.newInstance(paypal), "ProceedToCheckoutDialog");
        } else {
            // The result is handled in onActivityResult, which continues to checkout.
            startActivityForResult(MerchantSignInActivity.makeSignInIntent(this, false, false), REQUEST_CODE_SIGN_IN);
        }
    }

    private void startHybridCheckout() {
        showProgress();
        // The facade returns the web checkout URI and cookies built from the cart, coupons,
        // customer, stored cookies and guest email; on failure only the progress view is hidden.
        checkoutFacade.getHybridCheckoutInfo(CartManager.getProducts(), CartManager.getCouponCodes(),
                UserAccountController.getUserCustomerIdOrBlank(), CartManager.getCookieList(),
                CartManager.guestEmail.orNull(), (checkoutUri, cookies) -> {
                    hideProgress();
                    startActivity(WebViewActivity.makeViewUrlIntent(this, checkoutUri.toString(), false, cookies,
                            "CHECKOUT", BackendSessionController.hasValidBackendSession(), false));
                }, new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        hideProgress();
                    }
                });
    }

    /**
     * Asked by a cart row's save-for-later when nobody is signed in; the save is completed on
     * return by the row list.
     */
    public void startSignInActivity() {
        // Returns through onActivityResult, which only redraws the cart.
        startActivityForResult(MerchantSignInActivity.makeSignInIntent(this, false, false), REQUEST_CODE_SAVE_FOR_LATER_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // Signed in, a plain OK and a guest-checkout choice all continue; any other result,
            // such as a cancel, leaves the user on the cart.
            if (resultCode == MerchantSignInActivity.RESULT_USER_SIGNED_IN || resultCode == Activity.RESULT_OK
                    || resultCode == MerchantSignInActivity.RESULT_CLICKED_GUEST_CHECKOUT) {
                // Native-login-hybrid goes to web checkout once the session is valid. Everything
                // else, including a guest without a session, goes to PlaceOrderActivity with the
                // remembered PayPal choice.
                if (getMobileConfig().getCheckoutType() == CheckoutType.NATIVE_LOGIN_HYBRID_BACKEND
                        && BackendSessionController.hasValidBackendSession()) {
                    startHybridCheckout();
                } else {
                    startActivity(PlaceOrderActivity.makeIntent(this, checkoutWithPaypal));
                }
            }
        } else if (requestCode == REQUEST_CODE_SAVE_FOR_LATER_SIGN_IN) {
            refreshUI(CartManager.getCartModel());
        }
    }

    @Override
    public void updateSaveForLaterUI(SavedForLaterProductsResponse response) {
        // A null response passes null on to the list view.
        saveForLaterProductListView.updateUI(response != null ? response.getSavedProducts() : null);
    }

    @Override
    public void showProgress() {
        showProgressView();
    }

    @Override
    public void hideProgress() {
        hideProgressView();
    }

    @Override
    public void onCartResponseSuccess(CartResponse response, boolean useCartForProducts) {
        hideProgressView();
        if (response != null) {
            productIdToErrorMap.clear();
            // Products are replaced with the server's list only when asked; prepareCart asks
            // whenever the response is non-null.
            if (useCartForProducts) {
                CartManager.resetProducts(response.getCartItemList());
            }
        }
        // Without a response, the cart model from CartManager is drawn instead.
        refreshUI(response != null ? response : CartManager.getCartModel());
    }

    @Override
    public void onCartResponseError(PSErrorResponse psErrorResponse) {
        hideProgressView();
        productIdToErrorMap.clear();
        // Each product error is stored under its product id; a later error for the same id
        // replaces an earlier one.
        if (psErrorResponse.getProductErrors() != null) {
            for (ProductError productError : psErrorResponse.getProductErrors()) {
                productIdToErrorMap.put(productError.getProductId(), productError.getErrorMessage());
            }
        }
        // An expired session with a valid backend session prompts for login and skips the redraw.
        if (BackendSessionController.hasValidBackendSession() && "SESSION_EXPIRED".equals(psErrorResponse.getErrorCode())) {
            UserProfileManager.promptForExpiredLogin(this);
            return;
        }
        // A cart list in the error replaces the local products and suppresses the alert; otherwise
        // a non-empty message is shown.
        if (psErrorResponse.getCartItemList() != null) {
            CartManager.resetProducts(psErrorResponse.getCartItemList());
        } else if (!TextUtils.isEmpty(psErrorResponse.getErrorMessage())) {
            ErrorHelper.alertUser(psErrorResponse.getErrorMessage());
        }
        // a refused coupon is still in CartManager here: CouponCodeView takes it back out after this call
        refreshUI(CartManager.getCartModel(), false);
    }

    @Override
    public CartRequestV2.Builder getCartRequestBase() {
        // Starts from the facade's base for the config and shipping address, then adds the cart
        // id, the customer groups and the current items; prepareCart builds it as it is.
        return checkoutFacade.buildCartRequestBase(getMobileConfig(), CartManager.getShippingAddress(), null)
                .setCartId(CartManager.getCartId())
                .setCustomerGroups(CalvaFenApplication.getInstance().getCustomerGroups())
                .setCartItemList(CartManager.getProducts());
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ui_checkout_cart_title);
    }

    /**
     * Empty: the page trail names the cart itself (see AbstractLoggingActivity).
     */
    @Override
    protected String getCurrentScreen() {
        return "";
    }
}
