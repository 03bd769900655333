/*
 * Runs the checkout screen. It builds the ordered product list from the cart, or from one Google
 * Pay product passed in the intent, and lets the user pick shipping, billing address, payment
 * method, gift cards, rewards, cash on delivery and a delivery slot. Each change goes to the
 * server as a prepare-order call; refreshCart copies the CartResponse into fields and updateTotals
 * shows them. Orders go out through submitOrderWithStoredCard or the PayPal paths, sometimes after
 * a device-fingerprint web step, then SubmitOrderListener runs 3-D Secure or installments before
 * ConfirmOrderListener clears the cart and opens the confirmation screen. Selections are shared
 * through static CartManager and CheckoutProcessController state, child screens report back
 * through onActivityResult, and arePreConditionsMet only passes once a prepare-order response has
 * set quoteId.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afterpay.android.Afterpay;
import com.android.volley.Response;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.GooglePayment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.GooglePaymentCardNonce;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.PostalAddress;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.common.base.Optional;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.CheckoutProcessController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.gifts.GiftManager;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DeliverySlotModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ProductError;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.account.AddressActivity;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.CheckoutDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.InstallmentsPayDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.PaymentOptionsDialogFragment;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.RewardsDialog;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewFragment;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.GoogleAnalyticsService;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.googleplayservices.GooglePayUtil;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsSDKWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.intervalPayment.InstallmentsPaymentWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressFacade;
import com.calvafen.mobile.consumer.views.AddressSelectorView;
import com.calvafen.mobile.consumer.views.AndroidPayFragment;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;
import com.calvafen.mobile.consumer.views.PaymentOptionSelectorView;
import com.calvafen.mobile.consumer.views.basic.PSEditText;
import com.calvafen.mobile.consumer.views.placeorder.CashRewardsView;
import com.calvafen.mobile.consumer.views.placeorder.InstallmentsPayView;
import com.calvafen.mobile.consumer.views.placeorder.ShippingView;

import dagger.android.AndroidInjection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as host or listener for ShippingView, AddressSelectorView, the checkout,
 * shipping-method, cash-on-delivery, delivery-time and payment-option dialogs, and Braintree nonce
 * and error callbacks. Those components therefore call straight back into the methods below
 * instead of going through intents.
 */
public class PlaceOrderActivity extends AbstractStyledActivity implements CashOnDeliveryDialog.Listener, DeliveryTimeDialog.Listener,
        AddressSelectorView.Host, PaymentOptionsDialogFragment.PaymentOptionsCallbacks,
        PaymentMethodNonceCreatedListener, BraintreeErrorListener, ShippingView.Host, CheckoutDialog.Host, UpdateCartResponseListener, ShippingMethodDialog.Host {

    /**
     * Delay after which a submit goes ahead even if the fingerprint web view has not closed. Both
     * submitOrderWithStoredCard and the PayPal complete callback post a fallback with this delay.
     */
    private static final int CHECKOUT_FINGERPRINT_TIMEOUT_MS = 5000;

    /**
     * Intent extra flag that starts the screen in Google Pay mode; setupProducts reads it into
     * isAndroidPay.
     */
    private static final String ANDROID_PAY_KEY = "ANDROID_PAY_KEY";
    /**
     * Intent extra holding the Google Pay PaymentData parcel; setUpGoogleAndroidPayClients reads
     * it into mGooglePayPaymentData.
     */
    private static final String ANDROID_PAY_PAYMENT_DATA_KEY = "ANDROID_PAY_PAYMENT_DATA_KEY";
    /**
     * Product JSON for a single-product Google Pay checkout; when present, setupProducts replaces
     * the whole cart with that one product.
     */
    private static final String ANDROID_PAY_PRODUCT_JSON_KEY = "ANDROID_PAY_PRODUCT_JSON_KEY";
    /**
     * Quantity for that single product; setupProducts falls back to 1 when the extra is missing.
     */
    private static final String ANDROID_PAY_PRODUCT_QUANTITY_KEY = "ANDROID_PAY_PRODUCT_QUANTITY_KEY";
    /**
     * Set by makeIntent. When true, setup() ends by calling nativePaypal so the PayPal bottom bar
     * and payment type are already chosen.
     */
    private static final String EXTRA_PRESELECT_PAYPAL_PAYMENT = "EXTRA_PRESELECT_PAYPAL_PAYMENT";
    /**
     * Request codes passed to startActivityForResult. They share one switch in onActivityResult
     * with GooglePayUtil.LOAD_PAYMENT_DATA_REQUEST_CODE, so each value must stay distinct from the
     * others and from that code.
     */
    private static final int REQUEST_CODE_ADD_CARD = 2;
    private static final int REQUEST_CODE_ADD_SHIPPING_ADDRESS = 3;
    private static final int REQUEST_CODE_ADD_BILLING_ADDRESS = 4;
    private static final int REQUEST_CODE_STORE_SELECT = 5;
    private static final int REQUEST_CODE_GUEST_SHIPPING_ADDRESS = 6;
    private static final int REQUEST_CODE_GUEST_PAYMENT_CARD = 7;
    private static final int REQUEST_CODE_GUEST_BILLING_ADDRESS = 8;
    public static final int REQUEST_CODE_AFTER_PAY = 10;
    private static final int REQUEST_CODE_INSTALLMENTS_SIGN_IN = 9;
    private static final PsLog log = new PsLog(PlaceOrderActivity.class);

    /**
     * ButterKnife view bindings. They are only valid after ButterKnife.bind in onCreate, which
     * runs after setContentView.
     */
    @BindView(R.id.placeorder_linearlayout) LinearLayout placeOrderLL;
    @BindView(R.id.shipping_view) ShippingView shippingView;
    @BindView(R.id.payment_options_selector) PaymentOptionSelectorView paymentOptionSelectorView;
    @BindView(R.id.billing_address_selector) AddressSelectorView billingAddressSelectorView;
    @BindView(R.id.cashrewards_view) CashRewardsView cashRewardsView;
    @BindView(R.id.gift_card_view) CardView giftCardView;
    @BindView(R.id.gift_card_list) LinearLayout giftCardsLayout;
    @BindView(R.id.reward_card_view) CardView rewardCardView;
    @BindView(R.id.checkout_total_rewards) TextView totalRewardsTextView;
    @BindView(R.id.checkout_number_rewards) TextView numberRewardsTextView;
    @BindView(R.id.rewards_disclaimer) TextView rewardsDisclaimerTextView;
    @BindView(R.id.rewards_header) TextView rewardsHeader;
    @BindView(R.id.rewards_with_points_container) LinearLayout rewardsWithPointsLayout;
    @BindView(R.id.rewards_with_points) PSEditText rewardWithPointsEditText;
    @BindView(R.id.rewards_with_points_apply) TextView rewardWithPointsApply;
    @BindView(R.id.reward_option_right_chevron) ImageView rewardsChevronImageView;
    @BindView(R.id.checkout_reward_detail_container) View rewardsDetailContainer;
    @BindView(R.id.cart_threshold_message_view) CartThresholdMessageView cartThresholdMessageView;
    @BindView(R.id.checkout_date_picker) View datePickerView;
    @BindView(R.id.checkout_date_picker_details) TextView datePickerDetails;
    @BindView(R.id.billing_address_clickable_area) RelativeLayout billingAddressLayout;
    @BindView(R.id.payment_option_container_with_cod) View paymentContainerCOD;
    @BindView(R.id.payment_option_container_no_cod) View paymentContainerNoCOD;
    @BindView(R.id.payment_method_cod_details) TextView paymentCodDetails;
    @BindView(R.id.three_ds_webview) WebView threeDsWebView;
    @BindView(R.id.totals_view_container) View totalsViewContainer;
    @BindView(R.id.order_list) ProductListView productsLayout;
    @BindView(R.id.installments_cta) InstallmentsPayView installmentsView;
    @BindView(R.id.bottom_bar) View submitOrderButton;
    @BindView(R.id.after_pay_bottom_bar) View afterPayBottomBar;
    @BindView(R.id.paypal_bottom_bar) View paypalBottomBar;
    @BindView(R.id.paypal_black) View paypalBlack;
    @BindView(R.id.paypal_regular) View paypalRegular;
    @BindView(R.id.totals_view) CheckoutTotalsView checkoutTotalsView;
    /**
     * Resource flag that picks the black or the regular PayPal button whenever the PayPal bottom
     * bar is shown.
     */
    @BindBool(R.bool.hasPaypalBlackButton) boolean hasPaypalBlackButton;

    /**
     * Google Pay button fragment found by id in onCreate. The readiness listener removes it again
     * when the device cannot pay with Google Pay.
     */
    AndroidPayFragment androidPayBuyButtonFrame;

    /**
     * Filled by AndroidInjection.inject at the top of onCreate, before super.onCreate and before
     * any setup code touches the facades.
     */
    @Inject CheckoutFacade checkoutFacade;
    @Inject AddressFacade addressFacade;
    @Inject CountriesRepo countriesRepo;
    @Inject PaymentFacade paymentFacade;
    @Inject PaypalExpressFacade paypalExpressFacade;
    @Inject ThreeDsFacade threeDsFacade;
    @Inject FirebaseCrashlytics firebaseCrashlytics;
    @Inject InstallmentsPaymentWrapper intervalPaymentWrapper;

    /**
     * showAppliedRewards gates the dollar-reward summary in updateTotals. needStoreIdForSearch
     * gates restoring a saved store in setupShippingRadio and the store-search flag passed to
     * ShippingView.
     */
    @BindBool(R.bool.showAppliedRewards) boolean showAppliedRewards;
    @BindBool(R.bool.needsStoreIdForSearch) boolean needStoreIdForSearch;

    /**
     * Cart id from the last prepare-order response. It stays null until the first refreshCart, and
     * arePreConditionsMet treats null as "no quote yet" and starts one.
     */
    private String quoteId;
    /**
     * Gift card totals from the last cart response or shipping-method callback.
     * getGiftCardAppliedTotal combines the applied total with the selected shipping method's own
     * gift card total.
     */
    private BigDecimal giftCardRemainingTotal;
    private BigDecimal giftCardAppliedTotal;
    /**
     * Null until the first response. updateTotals then shows the products total as TBD, and both
     * grand total methods count it as zero.
     */
    private BigDecimal subtotal;
    /**
     * Starts at zero because both grand total methods add it on every call. refreshCart replaces
     * it with the response's applied reward.
     */
    private BigDecimal rewardTotal = BigDecimal.ZERO;
    private BigDecimal giftWrapTotal = BigDecimal.ZERO;
    /**
     * Absent until a response carries a discount. refreshCart wraps a null discount as absent, so
     * the totals skip it.
     */
    private Optional<BigDecimal> discounts = Optional.absent();
    /**
     * Cart-level tax. refreshCart only sets it when the response has no shipping methods;
     * otherwise getTax takes the selected method's tax first.
     */
    private BigDecimal tax;
    /**
     * Working copy of the cart products used for requests and the product list view. setupProducts
     * fills it, and refreshCart reloads it from CartManager after each response.
     */
    private final List<Product> orderedProducts = new ArrayList<>();
    /**
     * Loyalty profile read once when the activity is built. setUpRewards and updateTotals both
     * treat null or absent as "no rewards section".
     */
    private Optional<LoyaltyProfileModel> loyProf = CalvaFenApplication.getInstance().getLoyaltyProfile();
    /**
     * Currency of the first ordered product, used to format reward and store-credit amounts in
     * updateTotals.
     */
    private Currency cartCurrency;
    /**
     * Google Pay payment data, taken from the launch intent or from the Google Pay result in
     * onActivityResult. Its JSON supplies the shipping address, billing address, email and card
     * label.
     */
    private PaymentData mGooglePayPaymentData;
    /**
     * Cash-on-delivery choice from CashOnDeliveryDialog. While cash on delivery is enabled and
     * this is null, arePreConditionsMet fails with the COD warning.
     */
    private CashOnDeliveryDialog.MethodPaymentType cashOnDelivery = null;
    /**
     * True in Google Pay mode. It changes how the payment data, billing selector, shipping view
     * and submit request are built, and setAndroidPay and setNonAndroidPay switch it.
     */
    private boolean isAndroidPay;
    /**
     * Product id to error message, rebuilt from the product errors of the last failed cart call
     * and passed to the product list for inline display.
     */
    private final Map<String, String> productIdToErrorMap = new HashMap<>();
    /**
     * Product id to first warning message from the last successful cart response. refreshCart
     * clears and rebuilds it.
     */
    private final Map<String, String> productWarningToErrorMap = new HashMap<>();
    /**
     * Order number from the saved or latest cart response. It goes into submit requests and into
     * the Crashlytics message on submit failure.
     */
    private String orderNo;
    /**
     * Chosen delivery slot, or null when none is chosen. It is attached to every submit and PayPal
     * request.
     */
    private DeliverySlotModel deliverySlotModel = null;
    /**
     * True only while the email and phone dialog re-enters onPlaceOrderClicked. This stops
     * arePreConditionsMet from opening the dialog a second time.
     */
    private boolean fromPrompt = false;
    /**
     * First coupon error from the last cart response, shown next to the discount total.
     */
    private String couponWarningMessage;
    /**
     * Set when the fingerprint step has completed or timed out. It is never cleared, so later
     * submits in this activity skip the fingerprint step, and it also keeps the close listener and
     * the timer from both resubmitting.
     */
    boolean hasDeviceFingerprint = false;

    /**
     * Order number reported when the PayPal web page opens. The next PayPal start reuses it before
     * falling back to the cart's order number.
     */
    private String paypalOrderNo = null;
    /**
     * Braintree fragment used only for native PayPal. initializePaypalBraintreeFragment creates it
     * once and it stays null if configuration fails.
     */
    private BraintreeFragment paypalBraintreeFragment;
    /**
     * Last PayPal web-flow callback. It is kept so removePaypalExpressWeb can call canceled() when
     * the user backs out.
     */
    private PaypalExpressFacade.PaypalCallback paypalCallback;

    /**
     * Google Pay client. It is only created when Google Pay or Android Pay is enabled; otherwise
     * it stays null and is passed as such to GooglePayUtil.
     */
    private PaymentsClient paymentsClient;
    private boolean preSelectPayPalAsPayment;

    /**
     * Stores the best known first name, last name, email and phone in CartManager before opening
     * the store picker. The result comes back under REQUEST_CODE_STORE_SELECT.
     */
    @Override
    public void shipToStoreOnClick() {
        onStoreClicked();
    }

    @Override
    public void guestShipToHomeOnClick() {
        // A guest who already has a shipping address edits it together with the guest email;
        // otherwise a new address is created. Both results are handled under
        // REQUEST_CODE_GUEST_SHIPPING_ADDRESS.
        if (shippingView.getSelectedAddress() != null) {
            startActivityForResult(AddressActivity.makeEditAddressWithEmailIntent(this,
                            shippingView.getSelectedAddress(), CartManager.guestEmail),
                    REQUEST_CODE_GUEST_SHIPPING_ADDRESS);
        } else {
            startActivityForResult(AddressActivity.makeCreateAddressIntent(this, true), REQUEST_CODE_GUEST_SHIPPING_ADDRESS);
        }
    }

    @Override
    public void memberShipToHomeOnClick() {
        // Members add addresses through the manage-addresses screen. The new list is read back
        // from addressFacade in onActivityResult.
        startActivityForResult(ManageAddressesActivity.makeAddAddressIntent(this), REQUEST_CODE_ADD_SHIPPING_ADDRESS);
    }

    @Override
    public void deletedMemberAddress(List<CustomerAddressModel> addressModelList) {
        // Resyncs the billing selector with what remains after a member address is deleted. If the
        // selected billing address was removed, the placeholder is shown, and once nothing is
        // selected the shipping method is cleared so totals fall back to TBD.
        billingAddressSelectorView.setAddresses(addressModelList);
        if (billingAddressSelectorView.getSelectedAddress().isPresent() && !addressModelList.contains(billingAddressSelectorView.getSelectedAddress().get())) {
            billingAddressSelectorView.setPlaceHolderTextAndVisibility();
        }
        if (!billingAddressSelectorView.getSelectedAddress().isPresent())
            shippingView.setSelectedShippingMethodAndUi(null);
        updateTotals();
    }

    @Override
    public void prepareCart() {
        // Totals are redrawn from current fields first. A new quote is only requested when a
        // ship-to-home address exists or every item ships to store or is a virtual gift card;
        // otherwise the screen waits for an address.
        updateTotals();
        // The static ship-to-store flag is read later by arePreConditionsMet, createQuote's error
        // path, the guest card result and analytics, so it is refreshed on every prepareCart.
        CartManager.shipToStore = !shippingView.isShipToHome();
        if (shippingView.getSelectedAddress() != null || isAllShipToStore()) {
            createQuote();
        }
    }

    @Override
    public void setFromShippingMethodCall(BigDecimal giftCardRemainingTotal, BigDecimal giftCardAppliedTotal) {
        // Runs when ShippingView has loaded or changed methods. With preview-order on and all
        // checks passing, a new quote is requested before the gift card totals below are updated;
        // createQuote does nothing if a request already shows progress.
        if (getMobileConfig().hasPreviewOrder() && arePreConditionsMet(false)) {
            createQuote();
        }

        this.giftCardRemainingTotal = giftCardRemainingTotal;
        this.giftCardAppliedTotal = giftCardAppliedTotal;
        // Turns pay-with-installments off on each eligible product that had it on, so installments
        // have to be picked again for the new shipping choice. updateTotals then hides the
        // installment row.
        if (CartManager.getProducts() != null) {
            for (Product product : CartManager.getProducts()) {
                if (product.hasInstallmentEligibility() != null && product.hasInstallmentEligibility() && product.shouldPayWithInstallment() != null && product.shouldPayWithInstallment()) {
                    product.setPayWithInstallment(false);
                }
            }
        }

        updateTotals();
    }

    @Override
    public String getShippingMethodId() {
        // Null when no shipping method is selected. The request builders pass that on as "no
        // method".
        return shippingView.getShippingMethod() != null ? shippingView.getShippingMethod().getShippingMethodId() : null;
    }

    @Override
    public List<ShippingMethodModel> getShippingMethods() {
        return shippingView.getShippingMethods();
    }

    @Override
    public void setFromShippingMethodCall(BigDecimal remainingGiftCardTotal,
                                          BigDecimal appliedGiftCardTotal,
                                          List<ShippingMethodModel> shippingMethods,
                                          ShippingMethodModel shippingMethodModel) {
        // The chosen method is applied before the list so ShippingView already knows the selection
        // when it redraws. The two-argument overload then updates gift totals and totals.
        if (shippingMethodModel != null) {
            shippingView.setSelectedShippingMethodAndUi(shippingMethodModel);
        }
        if (shippingMethods != null) {
            shippingView.setShippingMethods(shippingMethods,
                    remainingGiftCardTotal,
                    appliedGiftCardTotal,
                    CartManager.getCartModel() != null ? CartManager.getCartModel().getShippingDisclaimer() : null,
                    false);
        }
        setFromShippingMethodCall(remainingGiftCardTotal, appliedGiftCardTotal);
    }

    @Override
    public CartRequestV2.Builder getCartRequestBase() {
        // Builds the shared base of every prepare-order request. Payment data is left null in
        // Google Pay mode. Otherwise it is a cash-on-delivery method when COD is enabled and a
        // non-card COD option is chosen, else the selected card, else an ENTERED_CARD entry with
        // no card.
        PaymentDataModel paymentDataModel = null;

        if (!isAndroidPay) {
            paymentDataModel = new PaymentDataModel();
            if (getMobileConfig().isCashOnDeliveryEnabled() && cashOnDelivery != null && cashOnDelivery != CashOnDeliveryDialog.MethodPaymentType.CREDIT_CARD) {
                paymentDataModel.setMethod(cashOnDelivery.getBackendId());
                paymentDataModel.setPaymentType(PaymentType.PAY_ON_DELIVERY);
            } else if (paymentOptionSelectorView.getSelectedPaymentCard().isPresent()) {
                CustomerCardModel card = paymentOptionSelectorView.getSelectedPaymentCard().get();
                paymentDataModel.setPaymentCard(card);
                // A card with a non-empty payment id is a saved card (STORED_CARD); one without,
                // like a guest card whose id was cleared in onActivityResult, is sent as
                // ENTERED_CARD.
                paymentDataModel.setPaymentType(!TextUtils.isEmpty(card.getPaymentId()) ?
                                                        PaymentType.STORED_CARD : PaymentType.ENTERED_CARD);
            } else {
                paymentDataModel.setPaymentType(PaymentType.ENTERED_CARD);
            }
        }

        // This local shadows the quoteId field and reads the cart id from CartManager's cart
        // model, so a base request can carry a cart id before refreshCart has set the field.
        String quoteId = CartManager.getCartModel() != null ? CartManager.getCartModel().getCartId() : null;

        // The device fingerprint is set to null here; the fingerprint step only happens at submit
        // time through doCheckoutDeviceFingerPrint.
        CartRequestV2.Builder cartRequestBuilder = checkoutFacade.buildCartRequestBase(getMobileConfig(), shippingView.getSelectedAddress(), getShippingMethodId())
                .setCartId(quoteId)
                .setPaymentData(paymentDataModel)
                .setShippingMethodId(getShippingMethodId())
                .setBillingAddress(billingAddressSelectorView.getSelectedAddress().isPresent() ? billingAddressSelectorView.getSelectedAddress().get() : null)
                .setDeviceFingerPrint(null)
                .setCustomerGroups(CalvaFenApplication.getInstance().getCustomerGroups())
                .setCartItemList(orderedProducts);

        String checkoutType = null;
        // The checkout type tag is only set in Google Pay mode; any other payment leaves it null.
        if (isAndroidPay) {
            checkoutType = "ANDROID_PAY";
        }

        cartRequestBuilder.setCheckoutType(checkoutType);

        return cartRequestBuilder;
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
        // With useCartForProducts the response's items replace the cart and the full refreshCart
        // runs. Otherwise only the product list is redrawn, and the error map and totals are
        // refreshed when a response is present.
        hideProgressView();
        if (useCartForProducts) {
            CartManager.resetProducts(response.getCartItemList());
            refreshCart(response);
        } else {
            refreshProductList();
            if (response != null) {
                productIdToErrorMap.clear();
                updateTotals();
            }
        }
    }

    @Override
    public void onCartResponseError(final PSErrorResponse psErrorResponse) {

        // Because && binds tighter than ||, this is a hard error when there is a non-empty error
        // code or when the response has no cart items. A response with no code but with items only
        // refreshes the cart below.
        if ((psErrorResponse.getErrorCode() != null) && (!psErrorResponse.getErrorCode().isEmpty())
                || (psErrorResponse.getCartItemList() == null)) {
            productIdToErrorMap.clear();
            if (psErrorResponse.getProductErrors() != null) {
                for (ProductError productError : psErrorResponse.getProductErrors()) {
                    // Per-product errors are shown inline by refreshProductList through
                    // productIdToErrorMap.
                    productIdToErrorMap.put(productError.getProductId(), productError.getErrorMessage());
                }
            }
            // With a valid backend session, SESSION_EXPIRED sends the user to the login prompt and
            // returns before the list is redrawn and before the progress view is hidden.
            if (BackendSessionController.hasValidBackendSession() && (psErrorResponse.getErrorCode() != null)
                    && (psErrorResponse.getErrorCode().equals("SESSION_EXPIRED"))) {
                UserProfileManager.promptForExpiredLogin(this);
                return;
            }
            refreshProductList();
            hideProgressView();
            ErrorHelper.alertUser(psErrorResponse.getErrorMessage());
        } else {
            // No error code but an item list: the server's corrected cart replaces the local one
            // without alerting the user.
            CartManager.resetProducts(psErrorResponse.getCartItemList());
            refreshProductList();
            hideProgressView();
        }
    }

    @Override
    public void onError(Exception error) {
        // Braintree error callback, used in both the Google Pay tokenize path and the PayPal path.
        log.e("Braintree payment failed with error = " + error);
        // Removing the listener from the shared application Braintree fragment stops later
        // callbacks from reaching this activity; onPlaceOrderClicked adds it again before each
        // Google Pay tokenize.
        if (CalvaFenApplication.getInstance().mBraintreeFragment != null) {
            CalvaFenApplication.getInstance().mBraintreeFragment.removeListener(this);
        }
        hideProgressView();
        // Only Google Pay mode shows a generic alert here; PayPal errors are also reported by the
        // listener added in initializePaypalBraintreeFragment.
        if (isAndroidPay) {
            ErrorHelper.alertUser(R.string.ui_misc_generic_err);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        enableLogoToMainClick = false;

        // Injection must come before super.onCreate so injected fields exist before any lifecycle
        // code uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout_place_order);
        // Binding runs after setContentView; every @BindView field is null until this call.
        ButterKnife.bind(this);

        checkoutTotalsView.setViewsForPlaceOrder();

        // Fills orderedProducts and the Google Pay flags. Everything after this reads them, and it
        // finishes the activity when there is nothing to buy.
        setupProducts();

        androidPayBuyButtonFrame = (AndroidPayFragment) getSupportFragmentManager().findFragmentById(R.id.wallet_instant_buy_area);

        final String androidPayKey = getMobileConfig().getAndroidPayKey();
        // The Google Pay button only appears when the config enables it and supplies a non-empty
        // key. The readiness callback removes the button and clears the config flag when the
        // device cannot pay.
        if (getMobileConfig().hasAndroidPayEnabled() && !TextUtils.isEmpty(androidPayKey)) {
            if (androidPayBuyButtonFrame == null) {
                return;
            }
            androidPayBuyButtonFrame.setIsAndroidPayReadyListener(isAndroidPayReady -> {
                if (isAndroidPayReady == false){
                    hideAndroidPayButton();
                    getMobileConfig().setHasAndroidPay(false);
                }else{
                    androidPayBuyButtonFrame.setAndroidPayFrameEnabled(true);
                }
            });
        }

        // Builds every section of the screen; it runs again after an installment sign-in.
        setup();

        // The native PayPal Braintree fragment is only created when the config asks for it;
        // launchBraintreePaypal relies on it.
        if (getMobileConfig().hasNativePaypalExpressWithBraintree()) {
            initializePaypalBraintreeFragment();
        }
    }

    /**
     * Uses commitAllowingStateLoss so the removal still goes through if the readiness callback
     * arrives after the activity saved its state.
     */
    private void hideAndroidPayButton(){
        Fragment androidPayFragment = getSupportFragmentManager().findFragmentById(R.id.wallet_instant_buy_area);
        if (androidPayFragment != null){
            getSupportFragmentManager().beginTransaction().remove(androidPayFragment).commitAllowingStateLoss();
        }
    }
    private void setupProducts() {
        // Single-product Google Pay checkouts pass the product as JSON; null means the normal cart
        // is used.
        JSONObject androidPayProduct = getJsonObjectIntentExtra(ANDROID_PAY_PRODUCT_JSON_KEY);

        // There is nothing to check out without cart items or a passed-in product, so the activity
        // finishes right away.
        if (CartManager.getProducts().isEmpty() && androidPayProduct == null) {
            log.w("Got to PlaceOrderActivity without items in the cart");
            finish();
            return;
        }

        orderedProducts.clear();

        isAndroidPay = getIntent().getBooleanExtra(ANDROID_PAY_KEY, false);

        preSelectPayPalAsPayment = getIntent().getBooleanExtra(EXTRA_PRESELECT_PAYPAL_PAYMENT, false);

        // For a single-product Google Pay launch the shared cart is emptied and holds only that
        // product, so later CartManager reads match what is being bought.
        if (androidPayProduct != null) {
            CartManager.getProducts().clear();
            int quantity = getIntent().getIntExtra(ANDROID_PAY_PRODUCT_QUANTITY_KEY, 1);
            Product product = new Product(androidPayProduct);
            product.setQuantity(quantity);
            CartManager.getProducts().add(product);
        }

        orderedProducts.addAll(CartManager.getProducts());
        // The list has at least one product here, because an empty cart with no product JSON
        // already returned above.
        cartCurrency = orderedProducts.get(0).getCurrency();
    }

    private void setup() {
        // With the product accordion layout, the totals block is moved to the top of the page
        // before the list is set up.
        if (getMobileConfig().hasProductCellAccordion()) {
            placeOrderLL.removeView(totalsViewContainer);
            placeOrderLL.addView(totalsViewContainer, 0);
        }

        productsLayout.setFlags(getMobileConfig().hasProductCellAccordion(),
                                false,
                                getMobileConfig().showProductPromotionInApp(),
                                getMobileConfig().hasPromotionCodes(),
                                getMobileConfig().getSearchLayoutModel().getPromoMaxLines(),
                                getMobileConfig().getSearchLayoutModel().getMaxPromotions(),
                                getMobileConfig().hasGifting(),
                                getMobileConfig().isBrandInCart(),
                                getMobileConfig().getMaxProductCount(),
                                getMobileConfig().shouldPrepareOrderOnGiftWrap(),
                                false,
                                null,
                                checkoutFacade,
                                getMobileConfig());

        // Must run before setupPaymentOptionSelector and setupBillingAddressSelector, because it
        // loads mGooglePayPaymentData from the intent, which those methods read for the payment
        // label and billing address.
        setUpGoogleAndroidPayClients();

        refreshProductList();

        setupPaymentOptionSelector();
        setupBillingAddressSelector();
        setUpGiftCard();
        setUpCashRewards();
        setUpRewards();
        setupDatePicker();
        setupInstallments();

        // Runs last because its async address callback calls prepareCart, which reads the payment,
        // billing and rewards state set up above.
        setupShippingRadio();
        if (getMobileConfig().hasHideTax()) {
            checkoutTotalsView.hideTax();
        }

        findViewById(R.id.checkout_button).setOnClickListener(v -> {
            onPlaceOrderClicked();
        });

        // A cart model already held by CartManager is applied at once, so totals show before the
        // first new quote returns.
        if (CartManager.getCartModel() != null) {
            refreshCart(CartManager.getCartModel());
        }

        // PayPal preselection runs after every section exists, because nativePaypal rebuilds the
        // payment and billing selectors.
        if (preSelectPayPalAsPayment) {
            nativePaypal();
        }
    }

    /* Start Braintree APIs */

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

        // The listener is removed first so the shared Braintree fragment delivers no further
        // nonces to this activity for this request.
        if (CalvaFenApplication.getInstance().mBraintreeFragment != null) {
            CalvaFenApplication.getInstance().mBraintreeFragment.removeListener(this);
        }

        // A Google Pay nonce is kept on the application instance and the order is then submitted
        // with a null payment type and the stored PaymentData. Nothing is submitted if that data
        // is missing.
        if (paymentMethodNonce instanceof GooglePaymentCardNonce) {
            CalvaFenApplication.getInstance().braintreeNonce = paymentMethodNonce;
            if (mGooglePayPaymentData != null) {
                submitOrderWithStoredCard(null, Optional.absent(), mGooglePayPaymentData);
            }
        } else if (paymentMethodNonce instanceof PayPalAccountNonce) {
            // A PayPal nonce carries the payer's name, email, phone and billing address. These are
            // turned into a customer address that must pass isValidForPaypal before the order goes
            // out.
            final PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            final String payerEmail = payPalAccountNonce.getEmail();
            final CustomerAddressModel paypalCustomerAddressModel =
                    convertPostalAddressToCustomerAddressModel(payPalAccountNonce.getFirstName(), payPalAccountNonce.getLastName(),
                            payerEmail, payPalAccountNonce.getPhone(), payPalAccountNonce.getBillingAddress());

            if (paypalCustomerAddressModel.isValidForPaypal()) {
                submitOrderWithPaypalBraintree(paymentMethodNonce.getNonce(), paypalCustomerAddressModel);
            } else {
                ErrorHelper.alertUser(R.string.paypal_address_not_valid);
            }
        }
    }

    /**
     * Maps the Braintree PostalAddress fields onto a CustomerAddressModel. The country name is
     * looked up from the two-letter code in the config's country list.
     */
    private CustomerAddressModel convertPostalAddressToCustomerAddressModel(String firstName, String lastName,
                                                                            String email, String phone, PostalAddress address) {
        final CustomerAddressModel customerAddressModel = new CustomerAddressModel();

        customerAddressModel.setFirstName(firstName);
        customerAddressModel.setLastName(lastName);
        customerAddressModel.setPhone(phone);
        customerAddressModel.setAddressLine1(address.getStreetAddress());
        customerAddressModel.setAddressLine2(address.getExtendedAddress());
        customerAddressModel.setCity(address.getLocality());
        customerAddressModel.setState(address.getRegion());
        customerAddressModel.setCountryCode(address.getCountryCodeAlpha2());
        customerAddressModel.setCountry(countriesRepo.getCountryFromCode(customerAddressModel.getCountryCode(),
                getMobileConfig().getCountryList()));
        customerAddressModel.setPostalCode(address.getPostalCode());

        // Also sets the guest email from the PayPal payer when no guest email is stored yet; an
        // existing one is kept.
        if (!CartManager.guestEmail.isPresent()) {
            CartManager.guestEmail = Optional.fromNullable(email);
        }

        return customerAddressModel;
    }

    private void setupInstallments() {
        // The installments call to action is only shown when the config enables installments and
        // the cart has at least one eligible product; a null list hides it.
        if (getMobileConfig().hasInstallments() && CartManager.getAvailableProductsForInstallmentsInCart() != null && !CartManager.getAvailableProductsForInstallmentsInCart().isEmpty()) {
            installmentsView.setVisibility(View.VISIBLE);
        } else {
            installmentsView.setVisibility(View.GONE);
        }
    }

    private void setUpGoogleAndroidPayClients() {
        // The client's environment comes from GooglePayUtil. The intent's PaymentData is read here
        // too, so it is null for normal launches.
        if (CalvaFenSettings.isGooglePayEnabled() || getMobileConfig().hasAndroidPayEnabled()) {
            mGooglePayPaymentData = getIntent().getParcelableExtra(ANDROID_PAY_PAYMENT_DATA_KEY);
            paymentsClient =
                    Wallet.getPaymentsClient(
                            this,
                            new Wallet.WalletOptions.Builder()
                                    .setEnvironment(GooglePayUtil.getEnviornment())
                                    .build());
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress view shows, so a running request cannot be left half
        // done. Otherwise the CVV is cleared, the payment data is dropped, a cancel event is sent,
        // and any PayPal web fragment is removed and its callback canceled.
        if (!isProgressViewShowing()) {
            resetCvv();
            CartManager.setPaymentDataModel(null);
            Map<Object, Object> props = new HashMap<>();
            props.put(Property.CATEGORY_PROP1, "Checkout");
            props.put(Property.CATEGORY_PROP2, "Checkout");
            props.put(Property.CATEGORY_PROP3, "Checkout");
            props.put(Property.PREV_PAGEVIEW_PROP, "Cart");
            props.put(Property.PAGE_CATEGORY_VALUE, "Checkout");
            CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(new AnalyticsEvent("CHECKOUT", Category.NAVIGATION, Action.CANCEL_CHECKOUT, null, 0), props);
            super.onBackPressed();
            removePaypalExpressWeb(true);
        }
    }

    /**
     * Shorthand used by makeIntentGooglePay; PayPal preselection is off.
     */
    private static Intent makeIntent(@NonNull Context context) {
        return makeIntent(context, false);
    }

    public static Intent makeIntent(@NonNull Context context, boolean preSelectPayPalAsPayment) {
        return new Intent(context, PlaceOrderActivity.class).putExtra(EXTRA_PRESELECT_PAYPAL_PAYMENT, preSelectPayPalAsPayment);
    }

    /**
     * Marks the launch as Google Pay and carries the PaymentData. A product makes it a
     * single-product checkout; with null, the current cart is used.
     */
    public static Intent makeIntentGooglePay(@NonNull Activity context, @NonNull PaymentData paymentData, @Nullable Product product) {
        Intent intent = makeIntent(context)
                .putExtra(ANDROID_PAY_KEY, true)
                .putExtra(ANDROID_PAY_PAYMENT_DATA_KEY, paymentData);

        if (product != null) {
            intent.putExtra(ANDROID_PAY_PRODUCT_JSON_KEY, product.getJson().toString())
                    .putExtra(ANDROID_PAY_PRODUCT_QUANTITY_KEY, product.getQuantity());
        }

        return intent;
    }

    private void refreshProductList() {

        // An empty cart shows a "cart updated" message, empties the cart and asks the activity to
        // finish.
        if (CartManager.getProducts() == null || CartManager.getProducts().isEmpty()) {
            ErrorHelper.alertUser(R.string.ui_checkout_cart_updated_with_none_msg);
            CartManager.emptyCart();
            finish();
        }

        // If any product lacks JSON, the products are reloaded from the backend and the list is
        // drawn in that callback; otherwise it is drawn at once.
        boolean jsonNull = false;
        for (Product product : orderedProducts) {
            if (null == product.getJson()) {
                jsonNull = true;
                break;
            }
        }

        if (jsonNull) {
            CartManager.readProductsFromBackend(orderedProducts, model -> productsLayout.updateUI(orderedProducts,
                            productWarningToErrorMap,
                            productIdToErrorMap)
                    , false);
        } else {
            productsLayout.updateUI(orderedProducts, productWarningToErrorMap, productIdToErrorMap);
        }
    }

    /**
     * Normal mode fills the selector from saved addresses and picks a default, or shows the
     * placeholder. Google Pay mode reads the billing address from
     * paymentMethodData.info.billingAddress in the PaymentData JSON. In both modes orderNo is
     * restored from the saved cart response.
     */
    private void setupBillingAddressSelector() {
        // Show user's default billing address, preselected.
        if (!isAndroidPay) {
            billingAddressSelectorView.setAddresses(addressFacade.getCustomerAddressModelList());

            // Only picks a default when the selector has no selection yet, so a selection made
            // earlier in this activity survives a rebuild.
            if (billingAddressSelectorView.getSelectedAddress() == null ||
                    !billingAddressSelectorView.getSelectedAddress().isPresent()) {
                setAddressForAddressView(billingAddressSelectorView, addressFacade.getCustomerAddressModelList());
            }

            if (!billingAddressSelectorView.getSelectedAddress().isPresent()) {
                billingAddressSelectorView.setPlaceHolderTextAndVisibility();
            }

            if (CheckoutProcessController.getOptCartResponseModel().isPresent()) {
                orderNo = CheckoutProcessController.getOptCartResponseModel().get().getOrderNo();
            }
        } else {
            // A JSON error is only logged, and the billing selector keeps whatever it showed
            // before.
            if (mGooglePayPaymentData != null) {
                try {
                    JSONObject paymentDataJson = new JSONObject(mGooglePayPaymentData.toJson());
                    JSONObject billingAddressJSON = paymentDataJson.getJSONObject("paymentMethodData").getJSONObject("info").getJSONObject("billingAddress");
                    CustomerAddressModel billingAddressCustomerModel =
                                            GooglePayUtil.convertToCustomerAddressModel(billingAddressJSON, mGooglePayPaymentData);

                    billingAddressSelectorView.setSelectedGuestAddress(billingAddressCustomerModel);
                } catch (final JSONException e) {
                    log.e("Error obtaining billing address from GooglePay's paymentData JSON");
                }
            }
        }

        if (CheckoutProcessController.getOptCartResponseModel().isPresent()) {
            orderNo = CheckoutProcessController.getOptCartResponseModel().get().getOrderNo();
        }

        setupBillingOnClickListeners();
    }

    /**
     * Taps on the selector and its row go to the address screens in normal mode and reopen the
     * Google Pay sheet in Google Pay mode. It runs again after payment results because the mode
     * may have changed.
     */
    private void setupBillingOnClickListeners() {
        if (!isAndroidPay) {
            // The selector is its own click listener in normal mode, and the surrounding row
            // forwards its taps to it through performClick.
            billingAddressSelectorView.setOnClickListener(billingAddressSelectorView);
            billingAddressSelectorView.setOnAddressSelectorEntryClickedListener(new AddressSelectorView.OnAddressSelectorEntryClickedListener() {
                @Override
                public void onAddressClicked(CustomerAddressModel addressModel, boolean selected) {
                }

                @Override
                public void onAddAddressClicked() {
                    onAddBillingAddressClicked();
                }
            });

            findViewById(R.id.billing_address_clickable_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billingAddressSelectorView.performClick();
                }
            });
        } else {
            // In Google Pay mode the billing address comes from Google Pay, so tapping it or
            // adding an address reopens the payment sheet.
            billingAddressSelectorView.setOnClickListener(v -> requestAndroidPay());
            findViewById(R.id.billing_address_clickable_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestAndroidPay();
                }
            });

            billingAddressSelectorView.setOnAddressSelectorEntryClickedListener(new AddressSelectorView.OnAddressSelectorEntryClickedListener() {

                @Override
                public void onAddressClicked(CustomerAddressModel addressModel, boolean selected) {
                }

                @Override
                public void onAddAddressClicked() {
                    requestAndroidPay();
                }
            });
        }
    }

    /**
     * With saved addresses, the preferred address is selected by id, or the first one if there is
     * none. With no addresses and no backend session, the guest billing address saved in
     * CheckoutProcessController is used, or null.
     */
    private void setAddressForAddressView(AddressSelectorView addressSelector, List<CustomerAddressModel> addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            CustomerAddressModel preferredAddressModel = addressFacade.getPreferredAddress();
            if (preferredAddressModel != null) {
                addressSelector.setSelectedAddressById(preferredAddressModel.getAddressId());
            } else {
                addressSelector.setSelectedAddressByIndex(0);
            }
        } else if (!BackendSessionController.hasValidBackendSession()) {
            addressSelector.setSelectedGuestAddress(CheckoutProcessController.getOptBillingAddressModel().isPresent() ?
                    CheckoutProcessController.getOptBillingAddressModel().get() :
                    null);
        }
    }

    /**
     * The Google Pay shipping address comes from the top-level shippingAddress of the PaymentData
     * JSON. The fallback address is the member's preferred or first saved address, or the guest's
     * saved shipping address.
     */
    private void setupShippingRadio() {

        // Shipping setup waits for the address master list. On failure the user is alerted and
        // the view stays unset.
        addressFacade.getMasterList(UserAccountController.getUserCustomerIdString(), new ActivityViewListenerWrapper<>(this, addressResponse -> {

            CustomerAddressModel addressModelGooglePay = null;

            CustomerAddressModel preferredAddress = null;
            if (mGooglePayPaymentData != null) {
                try {
                    JSONObject paymentAddress = new JSONObject(mGooglePayPaymentData.toJson()).getJSONObject("shippingAddress");
                    addressModelGooglePay = GooglePayUtil.convertToCustomerAddressModel(paymentAddress, mGooglePayPaymentData);
                } catch (JSONException e) {
                    //Ignore
                }
            }

            // The fallback address is only needed when Google Pay gave no address or normal mode
            // is active.
            if (addressModelGooglePay == null || !isAndroidPay) {
                if (BackendSessionController.hasValidBackendSession()) {
                    preferredAddress = addressFacade.getPreferredAddress();
                    if (preferredAddress == null && !addressFacade.getCustomerAddressModelList().isEmpty()) {
                        preferredAddress = addressFacade.getCustomerAddressModelList().get(0);
                    }
                } else {
                    preferredAddress = CheckoutProcessController.getOptShippingAddressModel().isPresent() ?
                            CheckoutProcessController.getOptShippingAddressModel().get() :
                            null;
                }
            }

            // Google Pay mode prefers the Google Pay address and falls back to the saved one;
            // normal mode prefers the saved one. For example, a member in normal mode with a
            // preferred address and a Google Pay address in hand still ships to the preferred one.
            CustomerAddressModel shippingAddress =  isAndroidPay  ? ( addressModelGooglePay == null ? preferredAddress : addressModelGooglePay ) :
                                                preferredAddress ==  null ? addressModelGooglePay : preferredAddress;

            CustomerAddressModel selectedStoreAddress = null;
            // With ship-to-store config that needs a store id, the saved store is restored into
            // CartManager. Any store model in CartManager then becomes the store address,
            // including one restored just now.
            if (getMobileConfig().getShippingOption() == MobileConfig.ShippingOption.SHIP_TO_STORE && needStoreIdForSearch && CartManager.getSavedStoreDetails().isPresent()) {
                CartManager.storeModel = CartManager.getSavedStoreDetails().get();
                selectedStoreAddress = new CustomerAddressModel(CartManager.getSavedStoreDetails().get());
            }
            if (CartManager.storeModel != null) {
                selectedStoreAddress = new CustomerAddressModel(CartManager.storeModel);
            }

            // ShippingView gets the session state, shipping option, address lists, chosen
            // addresses, facades and the current quoteId, which is still null on the first pass.
            shippingView.setFlags(BackendSessionController.hasValidBackendSession(),
                    isAllShipToStore(),
                    getMobileConfig().getShippingOption(),
                    getMobileConfig().getShippingOption() == MobileConfig.ShippingOption.SHIP_TO_STORE && needStoreIdForSearch,
                    getMobileConfig().shouldShowDeletionIconAddresses(),
                    UserAccountController.getUserCustomerIdString(),
                    addressFacade,
                    addressFacade.getCustomerAddressModelList(),
                    shippingAddress,
                    selectedStoreAddress,
                    getMobileConfig().hasShippingMethodTaxCall(),
                    checkoutFacade,
                    quoteId,
                    isAllShipToStore(),
                    isAndroidPay,
                    getMobileConfig().hasPreviewOrder()
            );
            // Shipping is now set up, so totals and the first quote can be requested.
            prepareCart();
        }), new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
                ErrorHelper.alertUser(R.string.ui_misc_generic_err);
            }
        });
    }

    @Override
    public void requestAndroidPay() {
        boolean isShipToHome = !isAllShipToStore() && shippingView.isShipToHome();
        if (CalvaFenSettings.isGooglePayEnabled() || getMobileConfig().hasAndroidPayEnabled()) {
            try {
                GooglePayUtil.initatePaymentWithGooglePay(CalvaFenSettings.hasBraintree(), CalvaFenSettings.hasStripeGooglePay(), paymentsClient, this, orderedProducts, isShipToHome);
            } catch (JSONException e) {
                firebaseCrashlytics.recordException(e);
            }
        }
    }

    /**
     * The payment row shows paymentMethodData.description and the top-level email from the
     * PaymentData JSON; a parse error only logs.
     */
    private void setPaymentForAndroidPay() {
        try {
            if ((CalvaFenSettings.isGooglePayEnabled() || getMobileConfig().hasAndroidPayEnabled()) && mGooglePayPaymentData != null) {
                JSONObject paymentDataJson = new JSONObject(mGooglePayPaymentData.toJson());
                String googlePayDescription = paymentDataJson.getJSONObject("paymentMethodData").getString("description");
                String googlePayEmail = paymentDataJson.getString("email");
                paymentOptionSelectorView.setAndroidPay(googlePayDescription, googlePayEmail, false);
            }
        } catch (JSONException e) {
            log.e("Error obtaining billing address from GooglePay's paymentData JSON");
        }
    }

    /**
     * True when the store-valid products plus the virtual gift card products add up to the list
     * size. For example, three products with two store-valid and one virtual card give 2 + 1 = 3,
     * so true. An empty list gives 0 == 0, also true.
     */
    private boolean isAllShipToStore() {
        boolean flag = false;
        if (orderedProducts != null) {
            int shipToStore = 0;
            int virtualGiftCard = 0;
            for (Product product : orderedProducts) {
                if (product.isStoreValid()) {
                    shipToStore++;
                }
                if (product.isVirtualGiftCard() != null && product.isVirtualGiftCard()) {
                    virtualGiftCard++;
                }
            }

            if ((shipToStore + virtualGiftCard) == orderedProducts.size()) {
                flag = true;
            }
        }
        return flag;
    }

    private void setupPaymentOptionSelector() {
        // Payment data held in CartManager is cleared each time the selector is rebuilt, so no
        // stale payment carries into the next request.
        CartManager.setPaymentDataModel(null);
        // With cash on delivery enabled outside Google Pay, the COD container replaces the normal
        // one. Tapping it opens the COD dialog preset with the current choice.
        if (!isAndroidPay && getMobileConfig().isCashOnDeliveryEnabled()) {
            paymentContainerNoCOD.setVisibility(View.GONE);
            paymentContainerCOD.setVisibility(View.VISIBLE);

            paymentContainerCOD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CashOnDeliveryDialog dialog = CashOnDeliveryDialog.newInstance(cashOnDelivery);
                    PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "CashOnDeliveryDialog");
                }
            });

            String cashOnDeliveryDisclaimer = getMobileConfig().getCashOnDeliveryDisclaimer();
            checkoutTotalsView.setCodDisclaimer(cashOnDeliveryDisclaimer);
        } else {
            paymentContainerNoCOD.setVisibility(View.VISIBLE);
            paymentContainerCOD.setVisibility(View.GONE);
        }

        // Members with no saved cards, and guests, go straight to adding a card unless native
        // PayPal or Android Pay is configured. Otherwise the payment options dialog opens.
        paymentOptionSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckoutProcessController.isMemberFlow()) {
                    if (paymentFacade.getCustomerCards().isEmpty() && !getMobileConfig().hasNativePaypalExpress() && !getMobileConfig().hasAndroidPayEnabled()) {
                        onAddCardPaymentOptionClicked();
                    } else {
                        showPaymentsDialog();
                    }
                } else {
                    if ((!getMobileConfig().hasNativePaypalExpress() && !getMobileConfig().hasAndroidPayEnabled())) {
                        onAddCardPaymentOptionClicked();
                    } else {
                        showPaymentsDialog();
                    }
                }
            }
        });

        if (!isAndroidPay) {
            paymentOptionSelectorView.setOnPaymentOptionClickedListener(new PaymentOptionSelectorView.OnPaymentOptionClickedListener() {
                @Override
                public void onPaymentCardClicked(CustomerCardModel paymentCard) {
                    billingAddressLayout.setVisibility(View.VISIBLE);
                    if (CheckoutProcessController.isMemberFlow()) {
                        List<CustomerCardModel> cards = paymentFacade.getCustomerCards();
                        for (int i = 0; i < cards.size(); i++) {
                            if (cards.get(i).equals(paymentCard)) {
                                if (cashOnDelivery == CashOnDeliveryDialog.MethodPaymentType.CREDIT_CARD) {
                                    String codDetails = String.format(" %s (#-%s %s)", getString(R.string.cod_dialog_option_3), paymentCard.getCardNumberLastFour(), paymentCard.getType());
                                    paymentCodDetails.setText(codDetails);
                                }
                                break;
                            }
                        }
                    } else {
                        if (cashOnDelivery == CashOnDeliveryDialog.MethodPaymentType.CREDIT_CARD) {
                            String codDetails = String.format(" %s (#-%s %s)", getString(R.string.cod_dialog_option_3), paymentCard.getCardNumberLastFour(), paymentCard.getType());
                            paymentCodDetails.setText(codDetails);
                        }
                    }
                    // May re-quote when a PLCC card is picked or when switching away from one; see
                    // prepareCartOnPLCC.
                    prepareCartOnPLCC(paymentCard);
                }
            });

            List<CustomerCardModel> paymentCards = paymentFacade.getCustomerCards();
            paymentOptionSelectorView.setPaymentCards(paymentCards);

            // A card is only selected automatically when the config does not ask for a CVV and
            // cards exist. The card saved in CheckoutProcessController is used when there is no
            // saved cart response; otherwise the first card is.
            if (!getMobileConfig().shouldPromptCvv() && !paymentCards.isEmpty()) {
                if (!CheckoutProcessController.getOptCartResponseModel().isPresent() && CheckoutProcessController.getOptPaymentCardModel().isPresent()) {
                    paymentOptionSelectorView.setSelectedPaymentCardById(CheckoutProcessController.getOptPaymentCardModel().get());
                } else {
                    paymentOptionSelectorView.setSelectedPaymentCardByIndex(0);
                }
            }
        } else {
            // Google Pay mode replaces the click listener set above; any tap opens the payment
            // options dialog.
            paymentOptionSelectorView.setOnClickListener(v -> showPaymentsDialog());
            setPaymentForAndroidPay();
        }

        // The no-COD container forwards its taps to the selector so the whole row reacts.
        findViewById(R.id.payment_option_container_no_cod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentOptionSelectorView.performClick();
            }
        });
    }

    /**
     * Returns true when prepareCart was called. That happens only with the prepare-on-PLCC config,
     * and either when the given card is PLCC or when the card selected before it was.
     */
    private boolean prepareCartOnPLCC(CustomerCardModel model) {
        if (getMobileConfig().shouldPrepareOrderOnPLCC()) {
            if (model != null && model.isTypePLCC()) {
                prepareCart();
                return true;
            } else if (paymentOptionSelectorView.wasPreviousSelectedCardWasPLCC()) {
                prepareCart();
                return true;
            }
        }
        return false;
    }

    private void setupDatePicker() {
        // The slot picker only shows when the config enables it and the cart is still unknown or
        // asks for delivery slots.
        if (getMobileConfig().isDeliveryDatePickerEnabled() && (CartManager.getCartModel() == null || CartManager.getCartModel().getShowDeliverySlot())) {
            datePickerView.setVisibility(View.VISIBLE);
            datePickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeliveryTimeDialog dialog = DeliveryTimeDialog.newInstance(getMobileConfig().getDeliveryDays(), getMobileConfig().getDeliveryTimes());
                    PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "DeliveryTimeDialog");
                }
            });
        } else {
            datePickerView.setVisibility(View.GONE);
        }
    }

    private void setUpCashRewards() {
        // The flag passed is true when no cash rewards apply and false when some do.
        if (!CalvaFenApplication.getInstance().getApplicableCashRewards().isEmpty()) {
            cashRewardsView.setFlags(false);
        } else {
            cashRewardsView.setFlags(true);
        }
    }

    private void setUpRewards() {
        // Starts hidden. It is only shown for dollar-value rewards with applicable rewards, or for
        // points or credit redemption.
        rewardCardView.setVisibility(View.GONE);
        if (this.loyProf != null && this.loyProf.isPresent()) {
            final String REWARD_REDEMPTION_TYPE = this.loyProf.get().getRewardRedemptionType();
            // Dollar-value redemption with at least one applicable reward opens RewardsDialog.
            // Dollar-value with no rewards falls to the next test, fails it, and the card stays
            // hidden.
            if (CalvaFenApplication.getInstance().getApplicableRewards().size() > 0 && "DOLLAR_VALUE".equals(REWARD_REDEMPTION_TYPE)) {
                rewardCardView.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(rewardsDisclaimerTextView.getText())) {
                    rewardsDisclaimerTextView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(rewardsDisclaimerTextView.getText())){
                    rewardsDisclaimerTextView.setVisibility(View.VISIBLE);
                }
                rewardCardView.setOnClickListener(v -> {
                    // The current shipping address is copied to CartManager before the dialog
                    // opens.
                    CalvaFenApplication.getInstance().refreshProfileLayout = true;
                    Optional<CustomerAddressModel> addressModelOptional = Optional.fromNullable(shippingView.getSelectedAddress());

                    if (addressModelOptional.isPresent()) {
                        CartManager.setShippingAddress(addressModelOptional.get());
                    }

                    // The tag check stops a fast second tap from stacking another RewardsDialog.
                    if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("RewardsDialog") == null) {
                        RewardsDialog dialog = RewardsDialog.newInstance();
                        PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "RewardsDialog");
                    }
                });

            } else if ("POINTS".equals(REWARD_REDEMPTION_TYPE) || "CREDIT".equals(REWARD_REDEMPTION_TYPE)) {
                rewardCardView.setVisibility(View.VISIBLE);
                rewardsChevronImageView.setVisibility(View.GONE);
                // The entry field only appears when there is a balance to spend: points above
                // zero, or store credit not equal to zero.
                if (("POINTS".equals(REWARD_REDEMPTION_TYPE)
                        && this.loyProf.get().getCurrentPoints() > 0) || ("CREDIT".equals(REWARD_REDEMPTION_TYPE)
                        && (BigDecimal.ZERO.compareTo(this.loyProf.get().getCurrentStoreCredit()) != 0))) {
                    rewardsWithPointsLayout.setVisibility(View.VISIBLE);
                    // Input bounds for the filter. Points run from 0 to the current points; credit
                    // runs from 0 to the current store credit, and the maximum stays 0 when the
                    // credit is null.
                    double minValue;
                    double maxValue = 0;
                    if ("POINTS".equals(REWARD_REDEMPTION_TYPE)) {
                        rewardWithPointsEditText.setHint(getString(R.string.max_points_hint,
                                this.loyProf.get().getCurrentPoints()));
                        minValue = 0;
                        maxValue = this.loyProf.get().getCurrentPoints();
                    } else {
                        // Store Credit
                        rewardsHeader.setText(R.string.rewards_store_credit_header);
                        rewardWithPointsEditText.setHint(getString(R.string.max_storecredit_hint,
                                MoneyHelper.bigDecimalToMoneyString(this.loyProf.get().getCurrentStoreCredit(), Currency.getInstance(CalvaFenApplication.getMerchantCurrency()))));
                        // Store credit is money, so the keyboard allows decimals; points keep the
                        // field's default input type.
                        rewardWithPointsEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                        minValue = 0;
                        if (null != this.loyProf.get().getCurrentStoreCredit()) {
                            maxValue = this.loyProf.get().getCurrentStoreCredit().doubleValue();
                        }
                    }
                    rewardWithPointsEditText.addFilter(new RewardPointsInputFilter(minValue, maxValue));
                    // An empty field does nothing, and an unparsable value returns quietly. A
                    // value of zero or less is stored as 0, which clears the redemption. For
                    // example, "0" sets points to 0 and still sends the request.
                    rewardWithPointsApply.setOnClickListener(v -> {
                        Integer points;
                        Double storeCredit;
                        String value = rewardWithPointsEditText.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            return;
                        } else if ("POINTS".equals(REWARD_REDEMPTION_TYPE)) {
                            try {
                                points = Integer.parseInt(value);
                                if (points > 0) {
                                    CartManager.setRewardPointsApplied(points);
                                } else {
                                    CartManager.setRewardPointsApplied(0);
                                }
                                showProgressView(R.string.ui_checkout_rewards_applying_msg);
                            } catch (NumberFormatException ex) {
                                return;
                            }
                        } else if ("CREDIT".equals(REWARD_REDEMPTION_TYPE)) {
                            try {
                                storeCredit = Double.parseDouble(value);
                                if (storeCredit > 0) {
                                    CartManager.setStoreCreditApplied(storeCredit);
                                } else {
                                    CartManager.setStoreCreditApplied(0.0);
                                }
                                showProgressView(R.string.ui_checkout_credits_applying_msg);
                            } catch (NumberFormatException ex) {
                                return;
                            }
                        }


                        // The base request carries the amount just stored in CartManager.
                        // arePreConditionsMet(false) is evaluated as the call's argument and may
                        // start a quote of its own when quoteId is still null.
                        CartRequestV2 cartRequest = getCartRequestBase().build();
                        checkoutFacade.callPrepareOrder(getMobileConfig(),
                                UserAccountController.getUserCustomerIdOrBlank(),
                                arePreConditionsMet(false),
                                cartRequest,
                                cartResponse -> {
                                    hideProgressView();
                                    refreshCart(cartResponse);
                                },
                                new PSErrorListener() {
                                    @Override
                                    public void onError(PSErrorResponse psErrorResponse) {
                                        // Same hard-error test as onCartResponseError. On a hard
                                        // error the stored points or credit go back to 0 so the
                                        // local state matches the server's refusal.
                                        if ((psErrorResponse.getErrorCode() != null) && (!psErrorResponse.getErrorCode().isEmpty())
                                                || (psErrorResponse.getCartItemList() == null)) {
                                            if ("POINTS".equals(REWARD_REDEMPTION_TYPE)) {
                                                CartManager.setRewardPointsApplied(0);
                                            } else if ("CREDIT".equals(REWARD_REDEMPTION_TYPE)) {
                                                CartManager.setStoreCreditApplied(0.0);
                                            }
                                            productIdToErrorMap.clear();
                                            if (psErrorResponse.getProductErrors() != null) {
                                                for (ProductError productError : psErrorResponse.getProductErrors()) {
                                                    productIdToErrorMap.put(productError.getProductId(), productError.getErrorMessage());
                                                }
                                            }
                                            refreshProductList();
                                            hideProgressView();
                                            ErrorHelper.alertUser(psErrorResponse.getErrorMessage());
                                        } else {
                                            CartManager.resetProducts(psErrorResponse.getCartItemList());
                                            refreshProductList();
                                            hideProgressView();
                                        }
                                    }
                                });
                    });
                } else {
                    rewardsDisclaimerTextView.setVisibility(View.VISIBLE);
                    rewardsDisclaimerTextView.setText(R.string.no_reward_points);
                }
            }
        }
    }

    /**
     * Rejects any edit that would take the entry outside [min, max]. It tests the current text
     * with the new characters added at the end.
     */
    private class RewardPointsInputFilter implements InputFilter {

        private double min, max;

        public RewardPointsInputFilter(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // For example, with max 120 and the field showing "12", typing "5" tests 125 and
                // is rejected, while typing "0" tests 120 and is kept. Text that does not parse,
                // such as a lone ".", is rejected too.
                double input = Double.parseDouble(dest.toString() + source.toString());
                if (isValidInput(min, max, input)) {
                    // Returning null keeps the edit as typed; returning the empty string below
                    // drops the typed characters.
                    return null;
                }
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isValidInput(double min, double max, double input) {
            // Accepts either order of bounds: when max is not above min, the range [max, min] is
            // used. With min 0 and max 0 (no credit), only 0 passes.
            return max > min ? input >= min && input <= max : input >= max && input <= min;
        }
    }

    private void setUpGiftCard() {
        // Without gift card support in the config the section is hidden and nothing is built.
        if (!MobileConfigManager.getInstance().getMobileConfig().hasGiftCards()) {
            giftCardView.setVisibility(View.GONE);
            return;
        }

        giftCardView.setVisibility(View.VISIBLE);
        // The list is rebuilt from scratch each time, so applied rows always reflect CartManager's
        // cards.
        giftCardsLayout.removeAllViews();

        // Iterates over a copy because zero-balance cards are removed from CartManager inside the
        // loop. Each one removed triggers its own alert.
        for (GiftCard gift : new ArrayList<>(CartManager.getGiftCards())) {
            View giftCardView = appliedGiftView(gift);

            if (gift.getBalance() != null && BigDecimal.ZERO.compareTo(gift.getBalance()) == 0) {
                CartManager.removeGiftCard(gift);
                ErrorHelper.alertUser(R.string.gift_card_contains_no_balance);
            } else {
                giftCardsLayout.addView(giftCardView);
            }

        }

        // An empty entry row always ends the list so another card can be added.
        final View newGiftView = renderGiftView();
        giftCardsLayout.addView(newGiftView);
    }

    private View renderGiftView() {
        // Each row is a new layout with the config's styles applied. The applied part stays hidden
        // until giftAppliedView shows it.
        final ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_checkout_gift_card, null);
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(root);
        root.findViewById(R.id.gift_applied_frame).setVisibility(View.GONE);

        final EditText giftCode = (EditText) root.findViewById(R.id.et_gift_code);
        final EditText pin = (EditText) root.findViewById(R.id.et_gift_pin);

        if (getMobileConfig().hideGiftPin()) {
            pin.setVisibility(View.GONE);
        }

        root.findViewById(R.id.btn_apply_gift_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Checks in order: card number present, PIN present when the config requires it,
                // and no card with this raw number already in CartManager.
                if (giftCode.getText() == null || giftCode.getText().toString().isEmpty()) {
                    ErrorHelper.alertUser(getResources().getString(R.string.ui_checkout_gift_number_empty));
                    return;
                }

                if (getMobileConfig().isGiftPinRequired() && (pin.getText() == null || pin.getText().toString().isEmpty())) {
                    ErrorHelper.alertUser(getResources().getString(R.string.ui_checkout_gift_pin_empty));
                    return;
                }

                final GiftCard giftCard = CartManager.getGiftCardById(giftCode.getText().toString());
                if (giftCard != null) {
                    ErrorHelper.alertUser(getResources().getString(R.string.ui_checkout_gift_duplicate));
                    return;
                }

                // The keyboard is closed before the quote request starts its progress view.
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);

                GiftCard newGiftCard = new GiftCard();
                newGiftCard.setCardNum(giftCode.getText().toString().trim());

                if (pin.getText() != null) {
                    newGiftCard.setCardPin(pin.getText().toString().trim());
                } else {
                    newGiftCard.setCardNum("");
                }

                // The card is added to CartManager before the quote call; updateQuote's error path
                // removes it again if the server rejects it.
                CartManager.saveGiftCard(newGiftCard);

                applyGift(root, newGiftCard);
            }
        });

        return root;
    }

    private void applyGift(View root, GiftCard newGiftCard) {
        //Let the User know about the card so balance is present
        onGiftCardChanged(newGiftCard);

        // User requires a new CTA
        giftAppliedView(root, newGiftCard, true);
    }

    private void giftAppliedView(final View root, final GiftCard gift, boolean addGiftCtAfter) {
        // The balance is formatted in the merchant currency; with no balance known, the balance
        // text is hidden.
        String balance = null;
        if (gift.getBalance() != null) {
            balance = MoneyHelper.bigDecimalToMoneyString(gift.getBalance(), Currency.getInstance(CalvaFenApplication.getMerchantCurrency()));
            ((TextView) root.findViewById(R.id.tv_gift_balance)).setText(balance);
        } else {
            root.findViewById(R.id.tv_gift_balance).setVisibility(View.GONE);
        }

        ((TextView) root.findViewById(R.id.tv_gift_num)).setText(gift.getCardNum());
        root.findViewById(R.id.gift_applied_frame).setVisibility(View.VISIBLE);
        root.findViewById(R.id.gift_frame).setVisibility(View.GONE);

        // Only a newly applied card appends a fresh entry row, with a bottom margin; rows rebuilt
        // in setUpGiftCard pass false.
        if (addGiftCtAfter) {
            final View newGiftView = renderGiftView();
            LayoutUtils.setListItemBottomMargin(newGiftView, this);
            giftCardsLayout.addView(newGiftView);
        }

        // Discard removes the card, asks for a new quote and hides the row. The next setUpGiftCard
        // rebuild drops the row for good.
        root.findViewById(R.id.btn_discard_gift).setOnClickListener(v -> {
            CartManager.removeGiftCard(gift);
            onGiftCardChanged(gift);
            root.setVisibility(View.GONE);
        });
    }

    /**
     * Builds a row already in the applied state for a card CartManager holds, without adding
     * another entry row.
     */
    private View appliedGiftView(GiftCard gift) {
        final ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_checkout_gift_card, null);
        giftAppliedView(root, gift, false);
        return root;
    }

    private void onAddCardPaymentOptionClicked() {
        // Collects the billing and shipping addresses to prefill the add-card screen. Store
        // shipping sends no shipping address, and a non-null shipping address is also copied to
        // CartManager.
        Optional<CustomerAddressModel> selectedBillingAddress = billingAddressSelectorView.getSelectedAddress();
        CustomerAddressModel shippingAddress;

        // local billing address wins.
        CustomerAddressModel preSelectedBillingAddress = selectedBillingAddress.isPresent() ? selectedBillingAddress.get() : null;

        // No local billing address provided, prefill with the current shipping address.
        boolean shouldPrefill = !isAllShipToStore() && !CartManager.isStoreShippingSelected() && preSelectedBillingAddress == null
                && shippingView.getSelectedAddress() != null;

        if (CartManager.isStoreShippingSelected()) {
            shippingAddress = null;
        } else {
            shippingAddress = shippingView.getSelectedAddress();
        }

        if (shippingAddress != null) {
            CartManager.setShippingAddress(shippingAddress);
        }

        // Members go to ManageCardsActivity, with the billing address falling back to shipping.
        // sameAsShippingAddress is only true when prefill applies and the two addresses are equal
        // apart from their ids.
        if (CheckoutProcessController.isMemberFlow()) {
            CustomerAddressModel billingAddress = preSelectedBillingAddress != null ? preSelectedBillingAddress : shippingAddress;
            boolean sameAsShippingAddress = shouldPrefill && billingAddress != null && billingAddress.equalsWithoutId(shippingAddress);
            final Intent payCardIntent = ManageCardsActivity.makeAddPaymentCardIntent(this, billingAddress, sameAsShippingAddress);

            startActivityForResult(payCardIntent, REQUEST_CODE_ADD_CARD);
        } else {
            // Guests go to PaymentCardActivity with any saved guest card, the billing address or
            // else shipping address, and the guest email.
            final Intent payCardIntent = PaymentCardActivity.makePaymentCardIntent(this,
                    CheckoutProcessController.getOptPaymentCardModel().isPresent() ? CheckoutProcessController.getOptPaymentCardModel().get() : null,
                    preSelectedBillingAddress != null ? preSelectedBillingAddress : shippingAddress,
                    CartManager.guestEmail.isPresent() ? CartManager.guestEmail.get() : null,
                    shouldPrefill, true);

            startActivityForResult(payCardIntent, REQUEST_CODE_GUEST_PAYMENT_CARD);
        }
    }

    /**
     * Any gift card added or removed goes through updateQuote so totals and balances come from the
     * server.
     */
    private void onGiftCardChanged(GiftCard newGiftCard) {
        updateQuote(newGiftCard);
    }

    private void onStoreClicked() {
        CartManager.firstNameSTS = getCustomerFirstName();
        CartManager.lastNameSTS = getCustomerLastName();
        CartManager.guestEmail = getCustomerEmail();
        CartManager.guestPhone = getCustomerPhone();

        startActivityForResult(StoresActivity.makeStoreSelectIntent(this), REQUEST_CODE_STORE_SELECT);
    }

    private void onAddBillingAddressClicked() {
        // Members add an address through the manage screen. Guests edit their current or saved
        // billing address together with the guest email, or create a new one.
        if (CheckoutProcessController.isMemberFlow()) {
            startActivityForResult(ManageAddressesActivity.makeAddAddressIntent(this), REQUEST_CODE_ADD_BILLING_ADDRESS);
        } else {
            CustomerAddressModel selectedAddress = null;
            if (billingAddressSelectorView.getSelectedAddress().isPresent()) {
                selectedAddress = billingAddressSelectorView.getSelectedAddress().get();
            } else if (CheckoutProcessController.getOptBillingAddressModel().isPresent()) {
                selectedAddress = CheckoutProcessController.getOptBillingAddressModel().get();
            }

            if (selectedAddress != null) {
                startActivityForResult(AddressActivity.makeEditAddressWithEmailIntent(this, selectedAddress, CartManager.guestEmail), REQUEST_CODE_GUEST_BILLING_ADDRESS);
            } else {
                startActivityForResult(AddressActivity.makeCreateAddressIntent(this, true), REQUEST_CODE_GUEST_BILLING_ADDRESS);
            }
        }
    }

    private void onPlaceOrderClicked() {
        log.d("Place order clicked");

        // Checks run with errors shown. A failing check may itself start a quote or the email and
        // phone dialog, and the order is not placed this time.
        if (!arePreConditionsMet(true)) {
            return;
        }

        // Copies phone and email into CartManager before any submit path reads them.
        setEmailPhone();

        if (isAndroidPay) {
            showProgressView(R.string.ui_checkout_submitting_order_msg);

            // With Braintree, the PaymentData is tokenized and the order goes out later from
            // onPaymentMethodNonceCreated, or onError fires. Stripe sends a null payment type;
            // other providers send ANDROID_PAY.
            if (CalvaFenSettings.hasBraintree()) {
                CalvaFenApplication.getInstance().mBraintreeFragment.addListener(this);

                GooglePayment.tokenize(CalvaFenApplication.getInstance().mBraintreeFragment, mGooglePayPaymentData);
            } else if (CalvaFenSettings.hasStripeGooglePay()) {
                submitOrderWithStoredCard(null, Optional.absent(), mGooglePayPaymentData);
            } else {
                submitOrderWithStoredCard(PaymentType.ANDROID_PAY, Optional.absent(), mGooglePayPaymentData);
            }
        } else {
            Optional<CustomerCardModel> cardModelOpt = paymentOptionSelectorView.getSelectedPaymentCard();
            // With cash on delivery off, no card chosen and a total that is not zero, a generic
            // error is shown and nothing is sent.
            if (!getMobileConfig().isCashOnDeliveryEnabled() && !cardModelOpt.isPresent() && !isGrandTotalZero() ) {
                ErrorHelper.alertUser(R.string.ui_misc_generic_err);
            } else if (cashOnDelivery != null && cashOnDelivery != CashOnDeliveryDialog.MethodPaymentType.CREDIT_CARD){
                submitOrderWithStoredCard(PaymentType.PAY_ON_DELIVERY, Optional.absent(), mGooglePayPaymentData);
            } else if (!isGrandTotalZero() && !cardModelOpt.isPresent()){
                submitOrderWithStoredCard(PaymentType.ENTERED_CARD, cardModelOpt, mGooglePayPaymentData);
            }else {
                // The rest: a card with a payment id goes as STORED_CARD, any other case as
                // ENTERED_CARD. This includes a zero total with no card at all.
                PaymentType paymentType = cardModelOpt.isPresent() && !TextUtils.isEmpty(cardModelOpt.get().getPaymentId()) ?
                        PaymentType.STORED_CARD :  PaymentType.ENTERED_CARD;
                submitOrderWithStoredCard(paymentType, cardModelOpt, mGooglePayPaymentData);
            }
        }
    }

    private void sendOrderCompleteAnalyticsEvent(String orderNumber, List<Product> orderedProducts) {
        // Shipping cost is the selected method's price, or zero. The grand total sent is the
        // request total, which leaves gift cards out. Cart-level values fall back to zero when
        // there is no cart model.
        BigDecimal shippingTotal = BigDecimal.ZERO;
        ShippingMethodModel shippingMethodModel = shippingView.getShippingMethod();

        if (shippingMethodModel != null) {
            shippingTotal = shippingMethodModel.getPrice();
        }

        String shippingMethodName = null;
        if (shippingMethodModel != null) {
            shippingMethodName = shippingMethodModel.getName();
        }

        CalvaFenApplication.getInstance().getAnalyticsHelper().
                sendCheckoutCompleteEvent(orderedProducts, orderNumber,
                        getGrandTotalForSubmitCartRequest(),
                        getTax(),
                        shippingTotal, CartManager.getCartModel() != null ? CartManager.getCartModel().getCashRewardTotal() : BigDecimal.ZERO,
                        false,
                        shippingView.getSelectedAddress(),
                        shippingMethodName,
                        CartManager.getCartModel() != null ? CartManager.getCartModel().getDiscount() : BigDecimal.ZERO,
                        CartManager.getCartModel() != null ? CartManager.getCartModel().getGiftCardAppliedTotal() : BigDecimal.ZERO,
                        CartManager.getCouponCodes(),
                        CartManager.getGiftCards(),
                        GiftManager.getGiftMessage(),
                        CartManager.getRewardTotal(),
                        CartManager.getDollarRewards(),
                        CartManager.cardType,
                        CartManager.shipToStore);
    }

    /**
     * Only checked while the shipping view is visible; a hidden shipping section, as when every
     * item ships to store, always passes. Returns false at the first missing address or method,
     * with an alert only when showErrors is true.
     */
    private boolean checkShippingAddressAndMethod(boolean showErrors) {
        CustomerAddressModel selectedAddress = shippingView.getSelectedAddress();
        if (shippingView.getVisibility() == View.VISIBLE) {
            if (selectedAddress == null) {
                if (showErrors) {
                    ErrorHelper.alertUser(R.string.ui_checkout_place_order_no_shipping_err);
                }
                return false;
            } else if (shippingView.getShippingMethod() == null) {
                if (showErrors) {
                    ErrorHelper.alertUser(R.string.ui_checkout_no_shipping_method_err);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Besides checking, this can start a quote or open the email and phone dialog. Callers that
     * pass false, such as createQuote, use the result to decide whether the prepare-order call
     * counts as a full order preview.
     */
    @Override
    /**
     * Should be called before every place order
     * must do the following
     *
     * 1. set up the latest quote ID
     * 2. validate selected shipping address (if normal shipping)
     * 3. validate selected shipping method
     * 4. validate billing address for member flow
     * 5. validate payment method
     * 6. validate that guest email and phone are present and validated if
     *    it's a cart with only virtual items
     */
    public boolean arePreConditionsMet(boolean showErrors) {
        if (!checkShippingAddressAndMethod(showErrors)) {
            return false;
        }

        // A missing quote starts createQuote and fails. The caller has to try again once the
        // response has set quoteId.
        if (null == quoteId) {
            createQuote();
            return false;
        }

        Optional<CustomerAddressModel> selectedBillingAddress = billingAddressSelectorView.getSelectedAddress();
        // A member with no billing address fails only while the billing row is visible; a non-card
        // COD choice hides that row.
        if (CheckoutProcessController.isMemberFlow() && !selectedBillingAddress.isPresent() && billingAddressLayout.getVisibility() == View.VISIBLE) {
            if (showErrors) {
                ErrorHelper.alertUser(R.string.ui_checkout_place_order_no_billing_err);
            }
            return false;
        }

        // With cash on delivery enabled, one of its options must be picked, including the card
        // option.
        if ((cashOnDelivery == null && getMobileConfig().isCashOnDeliveryEnabled())) {
            if (showErrors) {
                ErrorHelper.alertUser(R.string.cod_warning);
            }
            return false;
        }

        // Cash and card-on-delivery choices need no card, so the card check and the email and
        // phone check below are skipped.
        if (cashOnDelivery == CashOnDeliveryDialog.MethodPaymentType.CASH_ON_DELIVERY
                || cashOnDelivery == CashOnDeliveryDialog.MethodPaymentType.CC_ON_DELIVERY) {
            // Don't need payment card.
        } else {
            final String selectedTag = paymentOptionSelectorView.getSelectedPaymentType();
            // Fails when the selected type is empty or a card type, no card is chosen, and the
            // total is not zero. PayPal and Afterpay types pass without a card.
            if ((TextUtils.isEmpty(selectedTag) || "PAYMENT_TYPE_CARD".equals(selectedTag))
                    && !paymentOptionSelectorView.getSelectedPaymentCard().isPresent() && !isGrandTotalZero()) {
                if (showErrors) {
                    ErrorHelper.alertUser(R.string.ui_checkout_place_order_no_payment_err);
                }
                return false;
            }

            // Only for zero-total orders that are all ship-to-store, or flagged ship-to-store with
            // email or phone missing. For example, a zero-total all ship-to-store cart with
            // showErrors true and fromPrompt false always shows the dialog and fails, even when
            // both contacts are stored.
            if ((isAllShipToStore() || (CartManager.shipToStore
                    && (!CartManager.guestEmail.isPresent() || !CartManager.guestPhone.isPresent())))
                    && isGrandTotalZero()) {
                if (showErrors && !fromPrompt) {
                    promptEmailPhone();
                    return false;
                } else if (!(CartManager.guestEmail.isPresent() && CartManager.guestPhone.isPresent())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The phone comes from the billing address when it has one. The profile email overrides the
     * guest email whenever it is non-empty. In Google Pay mode with still no email, the top-level
     * email in the PaymentData JSON is used.
     */
    private void setEmailPhone() {
        Optional<CustomerAddressModel> billingAddress = billingAddressSelectorView.getSelectedAddress();
        if (billingAddress.isPresent()) {
            CustomerAddressModel address = billingAddress.get();
            if (!TextUtils.isEmpty(address.getPhoneStr())) {
                CartManager.guestPhone = address.getPhone();
            }
        }

        if (!TextUtils.isEmpty(UserAccountController.getEmailFromProfile())) {
            CartManager.guestEmail = Optional.fromNullable(UserAccountController.getEmailFromProfile());
        }

        if (isAndroidPay && !CartManager.guestEmail.isPresent() && mGooglePayPaymentData != null) {
            try {
                JSONObject paymentDataJson = new JSONObject(mGooglePayPaymentData.toJson());
                CartManager.guestEmail = Optional.fromNullable(paymentDataJson.getString("email"));
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Builds the contact dialog in code with email and phone fields prefilled from CartManager.
     */
    private void promptEmailPhone() {
        final LinearLayout fieldLayout = new LinearLayout(PlaceOrderActivity.this);
        fieldLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(PlaceOrderActivity.this);
        email.setHint(R.string.ui_account_address_email_label);
        fieldLayout.addView(email);
        final EditText phoneNumber = new EditText(PlaceOrderActivity.this);
        phoneNumber.setHint(R.string.view_edit_address_phone_label);
        fieldLayout.addView(phoneNumber);

        if (CartManager.guestPhone.isPresent()) {
            phoneNumber.setText(CartManager.guestPhone.get());
        }

        if (CartManager.guestEmail.isPresent()) {
            email.setText(CartManager.guestEmail.get());
        }

        TextView header = new TextView(this);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setText(R.string.ui_customer_info_label);
        header.setTextSize(20);
        header.setTextColor(ContextCompat.getColor(this, R.color.black));

        new AlertDialog.Builder(PlaceOrderActivity.this)
                .setCustomTitle(header).setView(fieldLayout)
                .setPositiveButton(R.string.ui_checkout_place_order_continue_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        final String username = email.getText().toString();
                        final String phone = phoneNumber.getText().toString();

                        // The email must pass the settings validator and the phone must be
                        // non-empty; each failure shows its own alert and leaves the stored values
                        // as they were.
                        if (CalvaFenSettings.isValidEmail(username)) {
                            CartManager.guestEmail = Optional.fromNullable(username);

                            if (!phone.isEmpty()) {
                                CartManager.guestPhone = Optional.fromNullable(phone);

                                // The checks run silently first. fromPrompt is only true during
                                // the nested onPlaceOrderClicked, which keeps arePreConditionsMet
                                // from opening this dialog again.
                                if (arePreConditionsMet(false)) {
                                    fromPrompt = true;
                                    onPlaceOrderClicked();
                                    fromPrompt = false;
                                }
                            } else {
                                ErrorHelper.alertUser(R.string.ui_invalid_number);
                            }
                        } else {
                            ErrorHelper.alertUser(R.string.ui_invalid_email);
                        }
                    }
                })
                .setNegativeButton(R.string.ui_login_check_login_dlg_neg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ErrorHelper.alertUser(R.string.ui_checkout_no_email_address_err);
                    }
                })
                .show();

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning child screen clears the progress view before its result is handled.
        hideProgressView();

        switch (requestCode) {
            case REQUEST_CODE_AFTER_PAY:
                // A successful Afterpay checkout gives a token that the installments wrapper
                // confirms. Failures go to submitOrderErrorListener; any other result just hides
                // progress.
                if (resultCode == Activity.RESULT_OK) {
                    showProgress();
                    final String checkout = Afterpay.parseCheckoutSuccessResponse(data);
                    intervalPaymentWrapper.confirmCart(checkout, submitOrderErrorListener);
                } else {
                    hideProgress();
                }
                break;
            case REQUEST_CODE_ADD_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    // Adding a card leaves Google Pay mode, so the shipping view is told and the
                    // card and address lists are reloaded from the facades.
                    isAndroidPay = false;
                    shippingView.setAndroidPay(isAndroidPay);
                    final List<CustomerCardModel> cards = paymentFacade.getCustomerCards();
                    CustomerCardModel card = ManageCardsActivity.getAddedPaymentCard(data);
                    List<CustomerAddressModel> addresses = addressFacade.getCustomerAddressModelList();

                    shippingView.setAddressMemberShipToHomeList(addresses);
                    billingAddressSelectorView.setAddresses(addresses);

                    // Billing selection, in order: the shipping address when the card screen said
                    // "same as shipping", then the card's own billing address id, then the address
                    // returned in the result extras.
                    if (ManageCardsActivity.getIsSameAsShippingFromResultIntent(data) && shippingView.getSelectedAddress() != null) {
                        billingAddressSelectorView.setSelectedAddressById(shippingView.getSelectedAddress().getAddressId());
                    } else if (card != null && !TextUtils.isEmpty(card.getBillingAddressId())) {
                        billingAddressSelectorView.setSelectedAddressById(card.getBillingAddressId());
                    } else if (!addresses.isEmpty()) {
                        billingAddressSelectorView.setSelectedAddressByIndex(addresses.size() - 1);
                        // Index of the returned address, matched while ignoring ids, or the
                        // default position when nothing matches or there is no result data.
                        int selectedPos = 0;
                        if (data != null) {
                            CustomerAddressModel selectedAddressModel = CustomerAddressModel.fromBundle(data.getExtras());
                            selectedPos = getSelectedPosition(selectedAddressModel, addressFacade.getCustomerAddressModelList());
                        }

                        billingAddressSelectorView.setSelectedAddressByIndex(selectedPos);
                    }

                    setupBillingOnClickListeners();
                    paymentOptionSelectorView.setPaymentCards(cards);

                    // The new card is matched against the reloaded list, selected and given the
                    // CVV entered on the add screen.
                    if (card != null) {
                        boolean matchFound = false;
                        for (final CustomerCardModel c : cards) {
                            if (c.isMatch(card)) {
                                matchFound = true;
                                paymentOptionSelectorView.setSelectedPaymentCardByIdAndSetCvv(c, card.getCvc());
                            }
                        }

                        // With no match, the last card is selected when the config does not prompt
                        // for a CVV. A re-quote follows through the PLCC rule or, failing that,
                        // when COD is enabled.
                        if (!matchFound && !cards.isEmpty() && !getMobileConfig().shouldPromptCvv()) {
                            paymentOptionSelectorView.setSelectedPaymentCardByIndex(cards.size() - 1);
                            if (!prepareCartOnPLCC(card) && getMobileConfig().isCashOnDeliveryEnabled()) {
                                prepareCart();
                            }
                        } else if (getMobileConfig().isCashOnDeliveryEnabled()) {
                            prepareCart();
                        }
                    }
                } else {
                    // Cancelled: startAddCreditCard had switched to the plain submit bar, so the
                    // PayPal or Afterpay bar is restored when that type is still selected.
                    setBottomBarAccordingly();
                }
                break;

            case REQUEST_CODE_GUEST_PAYMENT_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    // A guest card leaves Google Pay mode as well, and the click listeners are
                    // rewired for normal mode.
                    isAndroidPay = false;
                    shippingView.setAndroidPay(isAndroidPay);
                    setupBillingOnClickListeners();
                    CustomerCardModel customerCardModel = PaymentCardActivity.getPaymentCardFromResultIntent(data);
                    // The payment id is cleared so the guest card is always sent as ENTERED_CARD.
                    // A blank or "Unknown" type is filled in from the card data.
                    customerCardModel.setPaymentId(null);

                    if (TextUtils.isEmpty(customerCardModel.getType()) || "Unknown".equals(customerCardModel.getType())) {
                        customerCardModel.fillType();
                    }

                    Optional<CustomerCardModel> customerCardModelOpt = Optional.of(customerCardModel);
                    CheckoutProcessController.setOptPaymentCardModel(customerCardModelOpt);

                    paymentOptionSelectorView.setPaymentCardForGuest(customerCardModelOpt);

                    String email = PaymentCardActivity.getEmailFromResultIntent(data);

                    if (!TextUtils.isEmpty(email)) {
                        CartManager.guestEmail = Optional.of(email);
                    }

                    // The result's billing address is used unless "same as shipping" was chosen.
                    // Then the saved guest shipping address is used, but only for ship-to-home
                    // orders.
                    if (!PaymentCardActivity.getIsSameAsShippingFromResultIntent(data)) {
                        Optional<CustomerAddressModel> customerAddressModelOpt = Optional.of(PaymentCardActivity.getAddressFromResultIntent(data));
                        billingAddressSelectorView.setSelectedGuestAddress(customerAddressModelOpt.get());
                    } else if (!CartManager.shipToStore && CheckoutProcessController.getOptShippingAddressModel().isPresent()) {
                        billingAddressSelectorView.setSelectedGuestAddress(CheckoutProcessController.getOptShippingAddressModel().get());
                    }

                    // Re-quotes for a PLCC card when the config asks for it, or whenever cash on
                    // delivery is enabled.
                    if (customerCardModel.isTypePLCC() && getMobileConfig().shouldPrepareOrderOnPLCC()) {
                        prepareCart();
                    } else if (getMobileConfig().isCashOnDeliveryEnabled()) {
                        prepareCart();
                    }
                } else {
                    setBottomBarAccordingly();
                }
                break;

            case REQUEST_CODE_ADD_SHIPPING_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    final Map<Object, Object> properties = new HashMap<>();
                    properties.put(Property.PREV_PAGEVIEW_PROP, "CART");
                    properties.put(Property.PAGE_CATEGORY_VALUE, "Checkout");
                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(
                            new AnalyticsEvent("Checkout:manage_shipping_address", Category.NAVIGATION, Action.ADD_ADDRESS, null, 0), properties);

                    // The result's address is matched by content in the new list; without result
                    // data the default position is used.
                    int index = getDefaultSelectedPos(addressFacade.getCustomerAddressModelList());
                    int selectedPos = index;
                    if (data != null) {
                        CustomerAddressModel selectedAddressModel = CustomerAddressModel.fromBundle(data.getExtras());
                        selectedPos = getSelectedPosition(selectedAddressModel, addressFacade.getCustomerAddressModelList());
                    }

                    shippingView.setSelectedAddressForHome(addressFacade.getCustomerAddressModelList(), selectedPos);

                    // Re-quotes with the new shipping address, then gives the billing list the
                    // same addresses and selects the last one when nothing is selected yet.
                    prepareCart();
                    billingAddressSelectorView.setAddresses(addressFacade.getCustomerAddressModelList());

                    if (!billingAddressSelectorView.getSelectedAddress().isPresent()) {
                        billingAddressSelectorView.setSelectedAddressByIndex(addressFacade.getCustomerAddressModelList().size() - 1);
                    }
                }
                break;

            case REQUEST_CODE_ADD_BILLING_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // Selects the returned billing address, or the default position without data.
                    // If no shipping address is chosen yet, the last address becomes the shipping
                    // address and a quote follows.
                    List<CustomerAddressModel> addressList = addressFacade.getCustomerAddressModelList();
                    billingAddressSelectorView.setAddresses(addressList);
                    if (!addressList.isEmpty()) {
                        int index = getDefaultSelectedPos(addressList);
                        int selectedPos = index;
                        if (data != null) {
                            CustomerAddressModel selectedAddressModel = CustomerAddressModel.fromBundle(data.getExtras());
                            selectedPos = getSelectedPosition(selectedAddressModel, addressList);
                        }

                        billingAddressSelectorView.setSelectedAddressByIndex(selectedPos);
                    }

                    shippingView.setAddressMemberShipToHomeList(addressList);
                    if (shippingView.getSelectedAddress() == null) {
                        shippingView.setSelectedAddressForHome(addressList, addressList.size() - 1);
                        prepareCart();
                    }
                }
                break;

            case REQUEST_CODE_INSTALLMENTS_SIGN_IN:
                // Runs whatever the result code is. If the user is now a member, the whole screen
                // is set up again for the member flow.
                if (CheckoutProcessController.isMemberFlow()) {
                    setup();
                }
                break;

            case REQUEST_CODE_GUEST_BILLING_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // The guest email and the phone on the returned address are stored, and the
                    // address is saved as the guest billing address.
                    Optional<CustomerAddressModel> customerAddressModelOpt = Optional.of(AddressActivity.getAddressCardFromResultIntent(data));
                    CartManager.guestEmail = Optional.of(AddressActivity.getEmailFromResultIntent(data));
                    CartManager.guestPhone = customerAddressModelOpt.get().getPhone();

                    billingAddressSelectorView.setSelectedGuestAddress(customerAddressModelOpt.get());
                    CheckoutProcessController.setOptBillingAddressModel(customerAddressModelOpt);
                }
                break;

            case REQUEST_CODE_GUEST_SHIPPING_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    Optional<CustomerAddressModel> customerAddressModelOpt = Optional.of(AddressActivity.getAddressCardFromResultIntent(data));
                    CartManager.guestEmail = Optional.of(AddressActivity.getEmailFromResultIntent(data));

                    // When a card is chosen but no billing address yet, the new shipping address
                    // becomes the billing address too.
                    if (paymentOptionSelectorView.getSelectedPaymentCard().isPresent() && !billingAddressSelectorView.getSelectedAddress().isPresent()) {
                        billingAddressSelectorView.setSelectedGuestAddress(customerAddressModelOpt.get());
                        CheckoutProcessController.setOptBillingAddressModel(customerAddressModelOpt);
                    }

                    if (customerAddressModelOpt.isPresent()) {
                        shippingView.setSelectedAddress(customerAddressModelOpt.get());
                    }
                    CheckoutProcessController.setOptShippingAddressModel(customerAddressModelOpt);
                    prepareCart();
                }
                break;

            case REQUEST_CODE_STORE_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    // The store arrives as JSON under "storeModel" inside the "store" bundle and
                    // is parsed with Gson. A null model shows the store selection error.
                    final Bundle bundle = data.getBundleExtra("store");
                    final String root = bundle.getString("storeModel");
                    final Gson gson = new Gson();
                    final StoreModel storeModel = gson.fromJson(root, StoreModel.class);

                    CartManager.storeModel = storeModel;

                    if (storeModel != null) {
                        final CustomerAddressModel address = new CustomerAddressModel(storeModel);
                        shippingView.setSelectedAddress(address);
                        prepareCart();
                    } else {
                        ErrorHelper.alertUser(R.string.ui_checkout_store_selection_error);
                    }
                }
                break;

            // Google Pay payment data result.
            case GooglePayUtil.LOAD_PAYMENT_DATA_REQUEST_CODE:
                // A cancelled sheet leaves the mode and data unchanged. Other non-OK codes keep
                // any PaymentData already held, so the mode below follows whether data exists.
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    mGooglePayPaymentData = PaymentData.getFromIntent(data);
                }
                CustomerAddressModel shippingAddress = null;
                isAndroidPay = mGooglePayPaymentData != null;
                if (isAndroidPay) {
                    // Switching mode rebuilds the payment and billing selectors. The shipping
                    // address then comes from the shippingAddress object in the PaymentData JSON,
                    // or null if parsing fails.
                    setAndroidPay();
                    if (mGooglePayPaymentData != null) {
                        try {
                            JSONObject paymentDataJson = new JSONObject(mGooglePayPaymentData.toJson());
                            JSONObject paymentAddress = paymentDataJson.getJSONObject("shippingAddress");

                            shippingAddress = GooglePayUtil.convertToCustomerAddressModel(paymentAddress, mGooglePayPaymentData);
                        } catch (JSONException e) {
                            shippingAddress = null;
                        }
                    }
                    shippingView.setSelectedAddressForAndroidPay(shippingAddress);
                } else {
                    setNonAndroidPay();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Only PayPal and Afterpay change the bars; any other type leaves them as they are.
     */
    private void setBottomBarAccordingly() {
        if ("PAYMENT_TYPE_PAYPAL".equals(getSelectedPaymentType())) {
            submitOrderButton.setVisibility(View.INVISIBLE);
            afterPayBottomBar.setVisibility(View.GONE);
            paypalBottomBar.setVisibility(View.VISIBLE);

            if (hasPaypalBlackButton) {
                paypalBlack.setVisibility(View.VISIBLE);
                paypalRegular.setVisibility(View.GONE);
            } else {
                paypalBlack.setVisibility(View.GONE);
                paypalRegular.setVisibility(View.VISIBLE);
            }
        } else if ("PAYMENT_TYPE_AFTER_PAY".equals(getSelectedPaymentType())) {
            afterPayBottomBar.setVisibility(View.VISIBLE);
            submitOrderButton.setVisibility(View.INVISIBLE);
            paypalBottomBar.setVisibility(View.GONE);
        }
    }

    private int getDefaultSelectedPos(List<CustomerAddressModel> addresses) {
        // The resource flag picks the first address; otherwise the last. For example, 3 addresses
        // give 2, and an empty list gives -1.
        return (getResources() != null && getResources().getBoolean(R.bool.paymentCardBillAddressFirstPos)) ? 0 : addresses.size() - 1;
    }

    /**
     * Returns the first entry equal to the given address apart from its id, or the default
     * position when none matches.
     */
    private int getSelectedPosition(CustomerAddressModel selectedAddress, List<CustomerAddressModel> list) {
        for (int i = 0; i < list.size(); i++) {
            CustomerAddressModel curr = list.get(i);
            if (curr.equalsWithoutId(selectedAddress)) {
                return i;
            }
        }
        return getDefaultSelectedPos(list);
    }

    private void updateTotals() {
        List<DollarReward> dollarRewards = CartManager.getDollarRewards();
        // The dollar-reward summary is only shown when rewards are applied and the resource flag
        // allows it. The reward values are summed as BigDecimal; for example, two rewards of 5.00
        // and 10.00 show a total of 15.00 in the cart currency.
        int rewardCount = dollarRewards == null ? 0 : dollarRewards.size();
        if (rewardCount > 0 && showAppliedRewards) {
            numberRewardsTextView.setText(getResources().getQuantityString(R.plurals.checkout_rewards_applied, rewardCount, rewardCount));

            BigDecimal sum = BigDecimal.ZERO;
            for (DollarReward reward : dollarRewards) {
                sum = sum.add(new BigDecimal(reward.getValue()));
            }
            totalRewardsTextView.setText(getResources().getQuantityString(R.plurals.checkout_rewards_total, rewardCount, MoneyHelper.bigDecimalToMoneyString(sum, cartCurrency)));
            rewardsDetailContainer.setVisibility(View.VISIBLE);
        } else {
            rewardsDetailContainer.setVisibility(View.GONE);
        }

        if (this.loyProf != null && this.loyProf.isPresent()) {
            // The points or credit field is cleared after each update, and its hint shows either
            // the applied amount against the balance or the maximum available.
            rewardWithPointsEditText.setText("");
            if ("POINTS".equals(this.loyProf.get().getRewardRedemptionType())) {

                if (CartManager.getRewardPointsApplied() != null && CartManager.getRewardPointsApplied() > 0) {
                    rewardWithPointsEditText.setHint(getString(R.string.applied_reward_points_text,
                            CartManager.getRewardPointsApplied(), this.loyProf.get().getCurrentPoints()));
                } else {
                    rewardWithPointsEditText.setHint(getString(R.string.max_points_hint,
                            this.loyProf.get().getCurrentPoints()));
                }
            } else if ("CREDIT".equals(this.loyProf.get().getRewardRedemptionType())) {
                if (CartManager.getStoreCreditApplied() != null && CartManager.getStoreCreditApplied() > 0.0) {
                    rewardWithPointsEditText.setHint(getString(R.string.applied_store_credit_text,
                            MoneyHelper.bigDecimalToMoneyString(new BigDecimal(CartManager.getStoreCreditApplied()), cartCurrency), MoneyHelper.bigDecimalToMoneyString(this.loyProf.get().getCurrentStoreCredit(), cartCurrency)));
                } else {
                    rewardWithPointsEditText.setHint(getString(R.string.max_storecredit_hint,
                            MoneyHelper.bigDecimalToMoneyString(this.loyProf.get().getCurrentStoreCredit(), cartCurrency)));
                }
            }
        }

        if (subtotal != null) {
            checkoutTotalsView.setProductsTotal(subtotal);
        } else {
            checkoutTotalsView.setProductsTotalTBD();
        }
        // A null discount is still passed on so the coupon warning message can appear with no
        // discount.
        if (discounts != null && discounts.isPresent()) {
            checkoutTotalsView.setDiscountTotalView(discounts.get(), couponWarningMessage);
        }else{
            checkoutTotalsView.setDiscountTotalView(null, couponWarningMessage);
        }
        checkoutTotalsView.setRewardTotal(rewardTotal, loyProf);
        checkoutTotalsView.setGiftTotal(getGiftCardAppliedTotal());
        checkoutTotalsView.setGiftWrapTotal(giftWrapTotal);
        checkoutTotalsView.setTaxTotal(getTax());
        if (CartManager.getCartModel() != null) {
            checkoutTotalsView.setCashRewardsTotal(CartManager.getCartModel().getCashRewardTotal());
        }

        if (getTax() != null) {
            checkoutTotalsView.setTaxTotal(getTax());
        } else {
            checkoutTotalsView.setTaxTBD();
        }
        ShippingMethodModel shippingMethodSelected = shippingView.getShippingMethod();

        // A hidden shipping section skips shipping and shows the grand total at once. A visible
        // one with no method shows shipping and the grand total as TBD.
        if (shippingView.getVisibility() != View.VISIBLE) {
            checkoutTotalsView.hideShippingTotal();
            checkoutTotalsView.setGrandTotal(getGrandTotal());
        } else {
            if (shippingMethodSelected == null) {
                checkoutTotalsView.setShippingTotalTBD();
                checkoutTotalsView.setGrandTotalTBD();
            } else {
                checkoutTotalsView.setShippingTotal(shippingMethodSelected.getPrice());
                checkoutTotalsView.setGrandTotal(getGrandTotal());
            }
        }


        // The Afterpay installment line is recalculated from the display grand total on every
        // update.
        checkoutTotalsView.setAfterPayInstallments(getMobileConfig().hasAfterPay(), getGrandTotal(), getMobileConfig().afterPayCheckoutNumberOfInstallments(),
                getMobileConfig().afterPayCheckoutTOCDeeplink());

        // When some products are marked for installments, the amount due today for the current
        // shipping method is shown. Without one, the installment row is hidden and the call to
        // action shows as not selected.
        if (!CartManager.getProductsMarkedForInstallmentsInCart().isEmpty()) {
            CartResponse.PaymentInstallment paymentInstallment = CartManager.getPaymentInstallment(getShippingMethodId());
            if (paymentInstallment != null && paymentInstallment.getAmountDueToday() != null) {
                checkoutTotalsView.setInstallments(paymentInstallment.getAmountDueToday());
                installmentsView.setInstallmentsSelected();
            } else {
                checkoutTotalsView.hideInstallments();
                installmentsView.setInstallmentsNotSelected();
            }
        } else {
            checkoutTotalsView.hideInstallments();
            installmentsView.setInstallmentsNotSelected();
        }
    }

    private BigDecimal getTax() {
        // The selected method's tax, when present, wins over the cart-level tax.
        ShippingMethodModel selectedShippingMethodModel = shippingView.getShippingMethod();
        if (selectedShippingMethodModel != null && selectedShippingMethodModel.getTax() != null) {
            return selectedShippingMethodModel.getTax();
        }
        return tax;
    }

    /**
     * Returns the price of the selected shipping method, or null when none is selected.
     */
    private BigDecimal getShippingTotal() {
        ShippingMethodModel selectedShippingMethodModel = shippingView.getShippingMethod();
        if (selectedShippingMethodModel != null) {
            return selectedShippingMethodModel.getPrice();
        }
        return null;
    }

    private BigDecimal getGiftCardAppliedTotal() {
        // The cart-level applied total, plus the selected method's gift card total when both are
        // non-null. Each part passes through negateIfNecessary before use.
        ShippingMethodModel selectedShippingMethodModel = shippingView.getShippingMethod();
        BigDecimal total = CheckoutProcessController.negateIfNecessary(giftCardAppliedTotal);
        if (selectedShippingMethodModel != null && selectedShippingMethodModel.getGiftCardAppliedTotal() != null && giftCardAppliedTotal != null) {
            total = total.add(CheckoutProcessController.negateIfNecessary(selectedShippingMethodModel.getGiftCardAppliedTotal()));
        }
        return total;
    }

    /**
     * Adds subtotal, tax, discount, gift cards, gift wrap, rewards, shipping and cash rewards, and
     * clamps a negative result to zero. For example, parts that add up to -3.00 return 0, so
     * isGrandTotalZero reports true.
     */
    private BigDecimal getGrandTotal() {
        BigDecimal subtotal = this.subtotal != null ? this.subtotal : BigDecimal.ZERO;

        if (getTax() != null) {
            subtotal = subtotal.add(getTax());
        }

        if (discounts != null && discounts.isPresent()) {
            subtotal = subtotal.add(CheckoutProcessController.negateIfNecessary(discounts.get()));
        }

        if (getGiftCardAppliedTotal() != null) {
            subtotal = subtotal.add(CheckoutProcessController.negateIfNecessary(getGiftCardAppliedTotal()));
        }

        if (giftWrapTotal != null) {
            subtotal = subtotal.add(giftWrapTotal);
        }

        subtotal = subtotal.add(CheckoutProcessController.negateIfNecessary(rewardTotal));

        if (getShippingTotal() != null) {
            subtotal = subtotal.add(getShippingTotal());
        }

        if (CartManager.getCartModel() != null) {
            subtotal = subtotal.add(CheckoutProcessController.negateIfNecessary(CartManager.getCartModel().getCashRewardTotal()));
        }

        if (subtotal.compareTo(BigDecimal.ZERO) < 0) {
            subtotal = BigDecimal.ZERO;
        }
        return subtotal;
    }

    /**
     * Same sum as getGrandTotal but without gift cards. This is the total sent in cart and submit
     * requests, in analytics and as the PayPal amount, so it can be higher than the total on
     * screen when gift cards apply.
     */
    private BigDecimal getGrandTotalForSubmitCartRequest() {
        BigDecimal subtotal = this.subtotal != null ? this.subtotal : BigDecimal.ZERO;

        if (getTax() != null) {
            subtotal = subtotal.add(getTax());
        }

        if (discounts != null && discounts.isPresent()) {
            subtotal = subtotal.add(CheckoutProcessController.negateIfNecessary(discounts.get()));
        }

        if (giftWrapTotal != null) {
            subtotal = subtotal.add(giftWrapTotal);
        }

        subtotal = subtotal.add(CheckoutProcessController.negateIfNecessary(rewardTotal));

        if (getShippingTotal() != null) {
            subtotal = subtotal.add(getShippingTotal());
        }

        if (CartManager.getCartModel() != null) {
            subtotal = subtotal.add(CheckoutProcessController.negateIfNecessary(CartManager.getCartModel().getCashRewardTotal()));
        }

        if (subtotal.compareTo(BigDecimal.ZERO) < 0) {
            subtotal = BigDecimal.ZERO;
        }
        return subtotal;
    }

    private boolean isGrandTotalZero() {
        // Uses a 0.01 window instead of compareTo: 0.009 counts as zero and 0.01 does not.
        // getGrandTotal never goes below zero, so in practice only the upper bound matters.
        BigDecimal grandTotal = getGrandTotal();
        return (grandTotal.doubleValue() < 0.01 && grandTotal.doubleValue() > -0.01);
    }

    private void createQuote() {
        // Skipped while any progress view is up, so overlapping calls from prepareCart and the
        // preconditions check fold into the one already running.
        if (isProgressViewShowing()) {
            return;
        }

        showProgressView(R.string.ui_checkout_place_order_preparing_order_msg);

        final PSErrorListener psErrorListener = new PSErrorListener() {
            @Override
            public void onError(final PSErrorResponse error) {
                // A failed quote with ship-to-store clears the chosen store. The cart takes the
                // error's item list, the user sees the message and totals are redrawn.
                if (CartManager.shipToStore) {
                    CartManager.storeModel = null;
                }
                CartManager.resetProducts(error.getCartItemList());
                ErrorHelper.alertUser(error.getErrorMessage());
                hideProgressView();
                updateTotals();
            }
        };

        // The request total leaves gift cards out, matching what the server is asked to charge.
        final CartRequestV2.Builder builder = getCartRequestBase().setGrandTotal(getGrandTotalForSubmitCartRequest());
        CartRequestV2 cartRequestV2 = builder.build();

        // Runs after showProgressView on purpose: if quoteId is null this check calls createQuote
        // again, and the progress guard makes that nested call return at once.
        boolean arePreconditions = arePreConditionsMet(false);// Don't show errors.
        checkoutFacade.callPrepareOrder(getMobileConfig(),
                UserAccountController.getUserCustomerIdOrBlank(),
                arePreconditions,
                cartRequestV2,
                cartResponse -> {

                    if (cartResponse != null) {
                        CartManager.resetProducts(cartResponse.getCartItemList());
                        // The response counts as an order preview only with the preview config,
                        // all checks passing and a non-empty cart id in the request.
                        refreshCart(cartResponse, getMobileConfig().hasPreviewOrder() && arePreconditions && !TextUtils.isEmpty(cartRequestV2.getCartId()));
                        updateTotals();
                    } else {
                        // A null response goes through the normal error path with a generic retry
                        // message.
                        psErrorListener.onError(new PSErrorResponse("Please try again", "Please try again"));
                    }
                    hideProgressView();
                }, psErrorListener);
    }

    @Override
    public void refreshCart(final CartResponse cartResponse) {
        refreshCart(cartResponse, false);
    }

    public void refreshCart(final CartResponse cartResponse, boolean isPreviewOrder) {
        // Copies the server's figures into the fields used by the totals. Gift wrap only changes
        // when the response carries it, so a missing value keeps the previous one.
        orderNo = cartResponse.getOrderNo();
        giftCardRemainingTotal = cartResponse.getGiftCardRemainingTotal();
        giftCardAppliedTotal = cartResponse.getGiftCardAppliedTotal();
        quoteId = cartResponse.getCartId();
        subtotal = cartResponse.getSubtotal();
        rewardTotal = cartResponse.getRewardApplied();
        discounts = Optional.fromNullable(cartResponse.getDiscount());
        couponWarningMessage = cartResponse.getFirstCouponErrorMessage();
        if (cartResponse.getGiftWrapTotal() != null) {
            giftWrapTotal = cartResponse.getGiftWrapTotal();
        }

        productWarningToErrorMap.clear();
        if (cartResponse.getProductWarnings() != null) {
            for (ProductError productError : cartResponse.getProductWarnings()) {
                // Only the first non-empty message per product is kept as its warning.
                if (!productError.getMessages().isEmpty()) {
                    if (!productError.getMessages().get(0).getMessage().isEmpty()) {
                        productWarningToErrorMap.put(productError.getProductId(), productError.getMessages().get(0).getMessage());
                    }
                }
            }
        }

        // Price adjustments are applied to the current list before it is replaced by CartManager's
        // products below.
        CartManager.handlePriceAdjustments(cartResponse.getProductPriceAdjustments(), orderedProducts);

        orderedProducts.clear();
        orderedProducts.addAll(CartManager.getProducts());

        // Cart-level tax is only taken when the response has no shipping methods; otherwise each
        // method carries its own tax, and getTax uses that.
        if (cartResponse.getShippingMethodList() == null ||
                (cartResponse.getShippingMethodList() != null && cartResponse.getShippingMethodList().isEmpty())) {
            tax = cartResponse.getTax();
        }

        // The shipping view gets the new cart id and method list before totals are redrawn,
        // because updateTotals reads the selected method from it.
        shippingView.updateCartId(quoteId);
        shippingView.setShippingMethods(cartResponse.getShippingMethodList(),
                giftCardRemainingTotal,
                giftCardAppliedTotal,
                cartResponse.getShippingDisclaimer(),
                isPreviewOrder);
        refreshProductList();
        updateTotals();

        // Shows how many cash rewards are applied, zero when the list is null, along with their
        // total.
        int appliedCashRewards = cartResponse.getAppliedCashRewards() != null ? cartResponse.getAppliedCashRewards().size() : 0;
        cashRewardsView.setCashRewardsSelected(appliedCashRewards, cartResponse.getCashRewardTotal());
        cartThresholdMessageView.setFlags(cartResponse.getDisplayMessage(), getMobileConfig().getCartThresholdMessageLayouTextModel());
    }

    /**
     * Prepare-order call after a gift card is added or removed. On success the gift card rows are
     * rebuilt from the new state. On failure the card is removed from CartManager, the cart takes
     * the error's items, and the user sees the message.
     */
    private void updateQuote(GiftCard giftCard) {
        if (isProgressViewShowing()) {
            return;
        }

        showProgressView(R.string.ui_checkout_place_order_preparing_order_msg);

        final CartRequestV2.Builder builder = getCartRequestBase();
        CartRequestV2 cartRequestV2 = builder.build();

        checkoutFacade.callPrepareOrder(getMobileConfig(),
                UserAccountController.getUserCustomerIdOrBlank(),
                arePreConditionsMet(false),
                cartRequestV2,
                cartResponse -> {
                    refreshCart(cartResponse);
                    setUpGiftCard();
                    hideProgressView();
                },
                // On error.
                new PSErrorListener() {
                    @Override
                    public void onError(final PSErrorResponse error) {
                        CartManager.removeGiftCard(giftCard);
                        CartManager.resetProducts(error.getCartItemList());
                        setUpGiftCard();
                        ErrorHelper.alertUser(error.getErrorMessage());
                        hideProgressView();
                    }
                }
        );
    }

    private void submitOrderWithStoredCard(PaymentType paymentType, Optional<CustomerCardModel> card, PaymentData paymentData) {
        // Submit without a PayPal nonce, method tag or PayPal address.
        submitOrderWithStoredCard(paymentType, card, paymentData, null, null, null);
    }

    private void submitOrderWithPaypalBraintree(String paymentNonce, CustomerAddressModel paypalCustomerAddressModel) {
        // Braintree PayPal submit: type PAYPAL, the nonce as token, method tag "Braintree", and
        // the payer's address as billing address.
        submitOrderWithStoredCard(PaymentType.PAYPAL, null, null, paymentNonce, "Braintree", paypalCustomerAddressModel);
    }

    private void submitOrderWithStoredCard(PaymentType paymentType, Optional<CustomerCardModel> card, PaymentData paymentData,
                                           String paymentNonce, String calledFrom, CustomerAddressModel paypalCustomerAddressModel) {
        // Checkout type and payment data are worked out from the arguments and the current
        // selections. The request is sent with SubmitOrderListener on success and
        // submitOrderErrorListener on failure.
        showProgressView(R.string.ui_checkout_place_order_submitting_order_msg);
        // Re-enters this method once the fingerprint web view closes or the timeout fires.
        // hasDeviceFingerprint makes sure only the first of the two submits.
        final Runnable checkoutFingerPrintCallback = () -> {
            if (hasDeviceFingerprint) {
                return;
            }
            hasDeviceFingerprint = true;
            submitOrderWithStoredCard(paymentType, card, paymentData, paymentNonce, calledFrom, paypalCustomerAddressModel);
        };

        // If the fingerprint page was started, this call stops here and the order is sent from the
        // callback instead.
        if (!hasDeviceFingerprint && doCheckoutDeviceFingerPrint(checkoutFingerPrintCallback)) {

            // Device fingerprint is populating, schedule a callback just in case.
            getRootView().postDelayed(() -> {
                if (!hasDeviceFingerprint) {
                    checkoutFingerPrintCallback.run();
                }
            }, CHECKOUT_FINGERPRINT_TIMEOUT_MS);

            return;
        }

        CustomerAddressModel billingAddress = null;
        // Billing address, in order: the PayPal payer address, the selected billing address, then
        // the shipping address.
        if (null == paypalCustomerAddressModel) {
            if (billingAddressSelectorView.getSelectedAddress().isPresent()) {
                billingAddress = billingAddressSelectorView.getSelectedAddress().get();
            }

            if (billingAddress == null) {
                billingAddress = shippingView.getSelectedAddress();
            }
        } else {
            billingAddress = paypalCustomerAddressModel;
        }

        // When every item ships to store, the shipping view picks the method used for that case
        // before the method id is read below.
        if (isAllShipToStore()) {
            shippingView.setShippingMethodModelForAllShipToStore();
        }

        final CustomerCardModel customerCardModel = (null != card && card.isPresent()) ? card.get() : null;
        PaymentDataModel paymentDataModel = null;

        // Payment data, in order: a PayPal nonce as token, Afterpay as INSTALLMENTS when that type
        // is selected, the given type and card in normal mode, and the converted Google Pay data
        // otherwise.
        if (null != paymentNonce) {

            paymentDataModel = new PaymentDataModel();
            paymentDataModel.setPaymentType(PaymentType.PAYPAL);
            paymentDataModel.setToken(paymentNonce);

            if (!TextUtils.isEmpty(calledFrom)) {
                paymentDataModel.setMethod(calledFrom);
            }
        } else if ("PAYMENT_TYPE_AFTER_PAY".equals(getSelectedPaymentType())) {
            paymentDataModel = new PaymentDataModel();
            paymentDataModel.setPaymentType(PaymentType.INSTALLMENTS);
            paymentDataModel.setMethod(PaymentDataModel.PAYMENT_METHOD_AFTER_PAY);
        } else if (!isAndroidPay) {
            paymentDataModel = new PaymentDataModel();
            paymentDataModel.setPaymentType(paymentType);
            if (card.isPresent()) {
                paymentDataModel.setPaymentCard(card.get());
            }
            // Only pay-on-delivery adds the chosen COD option as the method.
            if (paymentType == PaymentType.PAY_ON_DELIVERY && cashOnDelivery != null) {
                paymentDataModel.setMethod(cashOnDelivery.getBackendId());
            }
        } else {
            paymentDataModel = GooglePayUtil.convertToPaymentDataModel(paymentData);
        }

        final String shippingMethodId;
        if (shippingView.getShippingMethod() != null) {
            shippingMethodId = shippingView.getShippingMethod().getShippingMethodId();
        } else {
            shippingMethodId = null;
        }

        // Without an installation ID the method hides the progress view, alerts the user and
        // sends no request.
        String deviceId = RegistrationHelper.getInstallationID();
        if (deviceId == null) {
            hideProgressView();
            ErrorHelper.alertUser(R.string.ui_misc_generic_err);
            return;
        }

        CartManager.setPaymentDataModel(paymentDataModel);
        final CustomerAddressModel selectedAddress = shippingView.getSelectedAddress();
        // Submit request: the request total without gift cards, the local product list, the chosen
        // delivery slot, and cart items and default tax set to null.
        final CartRequestV2.Builder builder =
                checkoutFacade.buildCartRequestForSumbitOrPreview(getMobileConfig(), selectedAddress, getShippingMethodId())
                        .setShippingMethodId(shippingMethodId)
                        .setBillingAddress(billingAddress)
                        .setCartId(quoteId)
                        .setOrderNo(orderNo)
                        .setGrandTotal(getGrandTotalForSubmitCartRequest())
                        .setProductList(orderedProducts)
                        .addDeliverySlotList(deliverySlotModel)
                        .setCalculateDefaultTax(null)
                        .setCartItemList(null);

        // The listener captures the card, type, addresses, method and slot as they are at submit
        // time, for the follow-up steps after the response.
        final SubmitOrderListener listner = new SubmitOrderListener(
                customerCardModel,
                paymentType,
                Optional.fromNullable(selectedAddress),
                shippingMethodId,
                billingAddress,
                deliverySlotModel,
                checkoutFacade);

        checkoutFacade.callSubmitOrder(
                BackendSessionController.hasValidBackendSession() ? UserAccountController.getUserCustomerIdString() : null,
                quoteId, builder, listner,
                submitOrderErrorListener);
    }

    /**
     * Shared failure handler for submits, 3-D Secure SDK runs and Afterpay confirmation. It
     * accepts a null error, which only records the failure and resets the card.
     */
    @NonNull
    private final PSErrorListener submitOrderErrorListener = new PSErrorListener() {
        @Override
        public void onError(final PSErrorResponse error) {
            if ((getRootView() != null)) {
                // Progress is hidden by posting to the root view, so the view change runs on the
                // UI thread whichever thread reports the error.
                getRootView().post(PlaceOrderActivity.this::hideProgress);
            }

            // The Crashlytics message is "error submitting order", then the order number, the
            // quote id, the error code and the error message, with empty parts left out.
            String msg = "error submitting order ";
            msg += TextUtils.isEmpty(orderNo) ? "" : orderNo;
            msg += " ";

            msg += TextUtils.isEmpty(quoteId) ? "" : quoteId;
            msg += " ";

            if (null != error) {
                msg += TextUtils.isEmpty(error.getErrorCode()) ? "" : error.getErrorCode();
                msg += TextUtils.isEmpty(error.getErrorMessage()) ? "" : error.getErrorMessage();
            }

            firebaseCrashlytics.recordException(new RuntimeException(msg));

            // When the config prompts for a CVV, the stored CVV is cleared. The card selection and
            // the saved card are reset in every case.
            if (getMobileConfig().shouldPromptCvv()) {
                Optional<CustomerCardModel> selectedCard = paymentOptionSelectorView.getSelectedPaymentCard();
                if (selectedCard != null && selectedCard.isPresent()) {
                    CustomerCardModel model = selectedCard.get();
                    model.setCvc(null);
                }
            }
            paymentOptionSelectorView.resetSelectedCard();
            CheckoutProcessController.clearCardModel();

            if (null != error) {
                String errorCode = error.getErrorCode();
                // GO_TO_CART resets the cart to the error's items and finishes the activity; the
                // message is still shown afterwards.
                if ((errorCode != null) && (errorCode.equals("GO_TO_CART"))) {
                    CartManager.resetProducts(error.getCartItemList());
                    doFinish();
                }
                ErrorHelper.alertUser(error.getErrorMessage());
            }

            // Removes any PayPal web fragment without canceling the PayPal callback.
            removePaypalExpressWeb(false);
        }
    };

    /**
     * Store names with duplicates removed, keyed by store id or by name when there is no id. For
     * example, two products with store id "12" and the same name give one entry.
     */
    private ArrayList<String> getStoresFromProducts() {
        if (orderedProducts == null) {
            return null;
        }

        final Map<String, String> stores = new HashMap<>();
        for (final Product product : orderedProducts) {
            String storeName = product.getStoreName();
            if (storeName != null) {
                String storeId = product.getStoreId();
                if (storeId == null || storeId.isEmpty()) {
                    storeId = storeName;
                }
                stores.put(storeId, storeName);
            }
        }

        return new ArrayList<>(stores.values());
    }

    /**
     * Handles a successful submit. It picks the payment label for the confirmation screen, then
     * runs 3-D Secure, installment confirmation or direct confirmation.
     */
    private class SubmitOrderListener implements Response.Listener<SubmitOrderResponse> {

        private final CustomerCardModel customerCardModel;
        private final PaymentType paymentType;
        private final Optional<CustomerAddressModel> shippingAddress;
        private final String shippingMethodId;
        private final CustomerAddressModel billingAddress;
        private final DeliverySlotModel deliverySlotModel;
        private final CheckoutFacade checkoutFacade;

        public SubmitOrderListener(final CustomerCardModel customerCardModel,
                                   final PaymentType paymentType,
                                   final Optional<CustomerAddressModel> shippingAddress,
                                   final String shippingMethodId,
                                   final CustomerAddressModel billingAddress,
                                   final DeliverySlotModel deliverySlotModel,
                                   CheckoutFacade checkoutFacade) {
            this.customerCardModel = customerCardModel;
            this.paymentType = paymentType;
            this.shippingAddress = shippingAddress;
            this.shippingMethodId = shippingMethodId;
            this.billingAddress = billingAddress;
            this.deliverySlotModel = deliverySlotModel;
            this.checkoutFacade = checkoutFacade;
        }

        @Override
        public void onResponse(final SubmitOrderResponse submitOrderResponse) {
            String orderId = submitOrderResponse.getOrderId();
            // Uses the response's order id, or the nested order's number when the id is empty.
            if (TextUtils.isEmpty(orderId) && submitOrderResponse.getOrder() != null && submitOrderResponse.getOrder().getOrderNo() != null) {
                orderId = submitOrderResponse.getOrder().getOrderNo();
            }
            String payMethdStr = null;
            boolean isGooglePay = false;

            // Payment label, in order. Applied store credit covering the whole total gives no
            // label; for example, credit 50.00 against a 50.00 total. After that comes "Type-last
            // four" for a card when the total is not zero, then PayPal, Afterpay, the Google Pay
            // cardDetails, none for cash on delivery, and "OTHER".
            if (submitOrderResponse.getAppliedStoreCredit() != null &&
                    new BigDecimal(submitOrderResponse.getAppliedStoreCredit()).compareTo(getGrandTotal()) >= 0) {
                payMethdStr = null;
            } else if (customerCardModel != null && !isGrandTotalZero()) {
                payMethdStr = customerCardModel.getType() + "-" + customerCardModel.getCardNumberLastFour();
                CartManager.cardType = customerCardModel.getType();
            } else if (paymentType == PaymentType.PAYPAL) {
                CartManager.cardType = "paypal";
                payMethdStr = "Paypal";
            } else if (paymentType == PaymentType.INSTALLMENTS) {
                CartManager.cardType = "afterpay";
                payMethdStr = "Afterpay";
            } else if (mGooglePayPaymentData != null) {
                try {
                    JSONObject paymentDataJson = new JSONObject(mGooglePayPaymentData.toJson());
                    payMethdStr = paymentDataJson.getJSONObject("paymentMethodData").getJSONObject("info").getString("cardDetails");
                } catch (JSONException e) {
                    payMethdStr = null;
                    log.e("Error parsing Google Pay data");
                }
                isGooglePay = true;
                CartManager.cardType = "android_pay";
            } else if (paymentType == PaymentType.PAY_ON_DELIVERY) {
                payMethdStr = null;
            } else {
                payMethdStr = "OTHER";
                CartManager.cardType = "other";
            }

            CustomerAddressModel customerAddressModel = null;
            // The confirmation screen only gets a shipping address and phone for home delivery;
            // all ship-to-store orders send null.
            if (!isAllShipToStore() && shippingAddress.isPresent()) {
                customerAddressModel = shippingAddress.get();
            }

            final String phone = customerAddressModel != null ? customerAddressModel.getPhoneStr() : null;

            // A fresh request for the 3-D Secure or installment follow-up, built from the current
            // selections with the captured method, billing address and slot.
            final CartRequestV2.Builder builder = checkoutFacade.buildCartRequestForSumbitOrPreview(getMobileConfig(), shippingView.getSelectedAddress(), getShippingMethodId())
                    .setShippingMethodId(shippingMethodId)
                    .setBillingAddress(billingAddress)
                    .setCartId(quoteId)
                    .setOrderNo(orderNo)
                    .setGrandTotal(getGrandTotalForSubmitCartRequest())
                    .setProductList(orderedProducts)
                    .addDeliverySlotList(deliverySlotModel);

            final ConfirmOrderListener confirmListner =
                    new ConfirmOrderListener(customerAddressModel, payMethdStr, orderId, phone, isGooglePay, submitOrderResponse.getAppliedStoreCredit());

            if (submitOrderResponse.is3DsEnabled()) {
                // Once the activity is gone, the 3-D Secure step is dropped.
                if (!PSUtils.isActivityAlive(PlaceOrderActivity.this)) {
                    return;
                }

                // Redirect HTML is shown in the in-page web view with JavaScript and zoom on,
                // while threeDsFacade tracks the result. A payload without HTML goes to the native
                // 3-D Secure SDK wrapper instead. With neither, nothing further happens.
                if (submitOrderResponse.getRedirectDetails() != null && !TextUtils.isEmpty(submitOrderResponse.getRedirectDetails().getRedirectHtml())) {
                    hideProgressView();
                    threeDsWebView.loadDataWithBaseURL(null, submitOrderResponse.getRedirectDetails().getRedirectHtml(),
                            "text/html", "UTF-8", "");

                    WebSettings webSettings = threeDsWebView.getSettings();
                    if (webSettings != null) {
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setSupportZoom(true);
                        webSettings.setBuiltInZoomControls(true);
                    }
                    threeDsWebView.setVisibility(View.VISIBLE);
                    threeDsWebView.setWebViewClient(new WebViewClient() {
                        // Each navigation is loaded in the same web view so the whole challenge
                        // stays inside the app.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return false;
                        }
                    });

                    // complete confirms the order. canceled and failure close the web view;
                    // failure also resets the card as submitOrderErrorListener does, and finishes
                    // on GO_TO_CART.
                    threeDsFacade.startThreeDs(new ThreeDsFacade.ThreeDsCallback() {
                        @Override
                        public void complete(String payerId) {
                            confirmListner.onResponse(submitOrderResponse);
                        }

                        @Override
                        public void canceled() {
                            ErrorHelper.alertUser(R.string.three_ds_canceled);
                            threeDsWebView.setVisibility(View.GONE);
                        }

                        @Override
                        public void failure(PSErrorResponse apiErrorModel) {
                            if (isActivityActive) {
                                hideProgressView();
                            }
                            if (getMobileConfig().shouldPromptCvv()) {
                                Optional<CustomerCardModel> selectedCard = paymentOptionSelectorView.getSelectedPaymentCard();
                                if (selectedCard != null && selectedCard.isPresent()) {
                                    CustomerCardModel model = selectedCard.get();
                                    model.setCvc(null);
                                }
                            }
                            paymentOptionSelectorView.resetSelectedCard();
                            CheckoutProcessController.clearCardModel();

                            String errorCode = apiErrorModel.getErrorCode();
                            if ((errorCode != null) && (errorCode.equals("GO_TO_CART"))) {
                                CartManager.resetProducts(apiErrorModel.getCartItemList());
                                doFinish();
                            }
                            ErrorHelper.alertUser(R.string.three_ds_failure);
                            threeDsWebView.setVisibility(View.GONE);
                        }

                        @Override
                        public void showError(String errorMessage) {
                            ErrorHelper.alertUser(errorMessage);
                        }
                    }, submitOrderResponse.getReferenceId(), submitOrderResponse.getRedirectDetails(), builder.build());
                } else if (submitOrderResponse.getRedirectDetails() != null) {
                    if (isActivityActive) {
                        showProgressView(R.string.ui_checkout_place_order_submitting_order_msg);
                    }

                    new ThreeDsSDKWrapper(PlaceOrderActivity.this, checkoutFacade, UserAccountController.getUserCustomerIdOrBlank(), quoteId,
                            submitOrderResponse.getRedirectDetails().getPayload(), submitOrderResponse.getReferenceId(),orderId, builder,
                            v -> confirmListner.onResponse(submitOrderResponse),
                            submitOrderErrorListener)
                            .start();
                }
            } else {
                // Installment orders pass through the wrapper. A false return means it could not
                // continue and goes to the error handler with a null error.
                if (paymentType == PaymentType.INSTALLMENTS) {
                    if (!intervalPaymentWrapper.afterSubmitCart(submitOrderResponse,
                            builder,
                            paymentType,
                            UserAccountController.getUserCustomerIdOrBlank(),
                            quoteId,
                            confirmListner)) {
                        submitOrderErrorListener.onError(null);
                    }
                } else {
                    confirmListner.onResponse(submitOrderResponse);
                }
            }
        }
    }

    /**
     * Final step after a successful order. It settles on an order id and hands off to the
     * confirmation screen.
     */
    public class ConfirmOrderListener implements Response.Listener<SubmitOrderResponse> {

        private final CustomerAddressModel customerAddressModel;
        private final String pymtnString;
        private final String orderID;
        private final String phone;
        private final boolean isGooglePay;
        private final Double storeCredit;

        public ConfirmOrderListener(final CustomerAddressModel customerAddressModel, final String pymtnString,
                                    final String orderID, final String phone,
                                    boolean isGooglePay, final Double storeCredit) {
            this.customerAddressModel = customerAddressModel;
            this.pymtnString = pymtnString;
            this.orderID = orderID;
            this.phone = phone;
            this.isGooglePay = isGooglePay;
            this.storeCredit = storeCredit;
        }

        @Override
        public void onResponse(final SubmitOrderResponse submitOrderResponse) {
            // Order id, in order: the one captured at submit, the response's id, then the nested
            // order's number.
            String finalOrderID = orderID;

            if (submitOrderResponse != null && TextUtils.isEmpty(finalOrderID)) {
                finalOrderID = submitOrderResponse.getOrderId();
            }

            if (TextUtils.isEmpty(finalOrderID) && (null != submitOrderResponse) && (null != submitOrderResponse.getOrder())) {
                finalOrderID = submitOrderResponse.getOrder().getOrderNo();
            }

            finishActivityUI(customerAddressModel, pymtnString, finalOrderID, phone, isGooglePay, storeCredit);
        }

        private void finishActivityUI(CustomerAddressModel customerAddressModel, final String pymtnString, final String orderID
                , final String phone, boolean isGooglePay, Double storeCredit) {
            // Analytics are sent before the cart is cleared because the event reads totals,
            // coupons and gift cards from CartManager.
            sendOrderCompleteAnalyticsEvent(orderID, orderedProducts);
            CartManager.clearCart();
            CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("CHECKOUT"
                    , Category.NAVIGATION, Action.PLACED_ORDER_THANK_YOU, "", 0));

            GoogleAnalyticsService.cartOpenFlag = true;

            CheckoutProcessController.clearSavedCart();

            // With card tokenization on, locally stored cards and the saved card are removed once
            // the order is placed.
            if (null != getMobileConfig() && getMobileConfig().hasCreditCardTokenization()) {
                paymentFacade.deleteLocalCards();
                CheckoutProcessController.clearCardModel();
            }

            // The cart is already cleared; the confirmation screen only opens if the activity is
            // still alive.
            if (!PSUtils.isActivityAlive(PlaceOrderActivity.this)) {
                return;
            }
            final Intent confirmationIntent = OrderConfirmationActivity
                    .makeOrderConfirmationIntent(PlaceOrderActivity.this,
                            customerAddressModel,
                            isGooglePay,
                            pymtnString,
                            orderID,
                            getStoresFromProducts(),
                            phone,
                            storeCredit);
            startActivity(confirmationIntent);

            doFinish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any pending update-cart request so its response cannot reach a paused screen.
        checkoutFacade.cancelUpdateCartRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the 3-D Secure flow and starts the PayPal counter. The current cart, shipping,
        // card and billing choices are then saved for the next visit; Google Pay mode saves no
        // addresses.
        threeDsFacade.cancelThreeDs();
        paypalExpressFacade.startCounting();
        if (null != paymentOptionSelectorView && null != shippingView) {
            CheckoutProcessController.saveCartDetails(
                    Optional.fromNullable(CartManager.getCartModel()),
                    isAndroidPay ? Optional.absent() : Optional.fromNullable(shippingView.getSelectedCustomerAddress()),
                    paymentOptionSelectorView.getSelectedPaymentCard(),
                    isAndroidPay ? Optional.absent() : billingAddressSelectorView.getSelectedAddress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PSUtils.hideKeyboard(this);

        // The PayPal timeout is reset each time the screen comes back, and 3-D Secure polling only
        // resumes while its web view is visible.
        paypalExpressFacade.resetPaypalTimeout();

        super.invalidateOptionsMenu();

        if (threeDsWebView.getVisibility() == View.VISIBLE) {
            threeDsFacade.resumePolling();
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ui_checkout_place_order_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("CHECKOUT"
                , Category.NAVIGATION, Action.CANCEL_CHECKOUT, "", 0));
        return super.onOptionsItemSelected(item);
    }

    /**
     * A date and slot set the slot model and show the date in the device's medium date format next
     * to the slot. Either value null clears the slot and shows the default warning. Both paths
     * re-quote.
     */
    private void setDeliveryDateTimeSlotText(Date date, String slot) {
        if (date != null && slot != null) {
            deliverySlotModel = new DeliverySlotModel(date, slot);

            String detailsText = getString(R.string.checkout_datepicker_details_format, DateFormat
                    .getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date), slot);

            datePickerDetails.setText(detailsText);
            prepareCart();
            return;
        }

        deliverySlotModel = null;
        datePickerDetails.setText(R.string.datepicker_delivery_slot_warning_default);
        prepareCart();
    }

    @Override
    public void onDeliveryTimeSaveClicked(Date date, String slot) {
        setDeliveryDateTimeSlotText(date, slot);
        prepareCart();
    }

    @Override
    public void onPaymentMethodTypeSelectClick(CashOnDeliveryDialog.MethodPaymentType methodPaymentType) {
        // The card option shows the billing row, opens card selection and clears the delivery
        // slot. Cash and card-on-delivery hide billing and show their label.
        if (methodPaymentType == CashOnDeliveryDialog.MethodPaymentType.CREDIT_CARD) {
            billingAddressLayout.setVisibility(View.VISIBLE);
            paymentCodDetails.setText(R.string.cod_dialog_option_3);
            paymentOptionSelectorView.performClick();
            cashOnDelivery = methodPaymentType;
            setDeliveryDateTimeSlotText(null, null);
        } else {
            billingAddressLayout.setVisibility(View.GONE);
            cashOnDelivery = methodPaymentType;

            if (methodPaymentType == CashOnDeliveryDialog.MethodPaymentType.CC_ON_DELIVERY) {
                paymentCodDetails.setText(R.string.cod_dialog_option_2);
            } else if (methodPaymentType == CashOnDeliveryDialog.MethodPaymentType.CASH_ON_DELIVERY) {
                paymentCodDetails.setText(R.string.cod_dialog_option_1);
            }
        }
        // A quote is only requested once a shipping address exists.
        if (shippingView.getSelectedAddress() != null) {
            createQuote();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "CHECKOUT";
    }

    @Override
    public void clickedDeleteAddress(CustomerAddressModel selectedAddress, Response.Listener<AddAddressResponse> successCallback,
                                     PSErrorListener errorCallback) {
        // After the address is deleted, the shipping and billing lists are refreshed, the billing
        // placeholder is shown when its address is gone, the caller's callback runs and totals are
        // redrawn.
        Response.Listener<AddAddressResponse> updateUICallback = addAddressResponse -> {
            shippingView.setAddressMemberShipToHomeList(addAddressResponse.getAddressList());
            billingAddressSelectorView.setAddresses(addAddressResponse.getAddressList());
            if (billingAddressSelectorView.getSelectedAddress().isPresent() && !addAddressResponse.getAddressList().contains(billingAddressSelectorView.getSelectedAddress().get())) {
                billingAddressSelectorView.setPlaceHolderTextAndVisibility();
            }

            if (successCallback != null) {
                successCallback.onResponse(addAddressResponse);
            }
            updateTotals();
        };

        // Needs a stored customer id; Guava's Optional.get throws IllegalStateException when it is
        // absent.
        addressFacade.
                removeAddress(CalvaFenApplication.getInstance().getUserCustomerId().get(),
                        selectedAddress, updateUICallback, errorCallback);
    }

    @Override
    protected boolean isFullBleedCapable() {
        return false;
    }

    /**
     * First name, in order: the store-pickup name in CartManager, the selected billing address,
     * then the profile. The profile is only used when no billing address is selected, so a
     * selected address with a blank name returns absent.
     */
    private Optional<String> getCustomerFirstName()
    {
        if (CartManager.firstNameSTS.isPresent() && !CartManager.firstNameSTS.get().isEmpty()) {
            return CartManager.firstNameSTS;
        }

        Optional<CustomerAddressModel> billingAddress = billingAddressSelectorView.getSelectedAddress();
        if (billingAddress.isPresent()) {
            CustomerAddressModel customerAddressModel = billingAddress.get();
            if (customerAddressModel.getFirstName() != null && !customerAddressModel.getFirstName().isEmpty()) {
                return Optional.fromNullable(customerAddressModel.getFirstName());
            }
        } else if (UserAccountController.getFirstNameFromProfile().isPresent()) {
            return UserAccountController.getFirstNameFromProfile();
        }
        return Optional.absent();
    }

    /**
     * Same order as getCustomerFirstName, for the last name.
     */
    private Optional<String> getCustomerLastName()
    {
        if (CartManager.lastNameSTS.isPresent() && !CartManager.lastNameSTS.get().isEmpty()) {
            return CartManager.lastNameSTS;
        }

        Optional<CustomerAddressModel> billingAddress = billingAddressSelectorView.getSelectedAddress();
        if (billingAddress.isPresent()) {
            CustomerAddressModel customerAddressModel = billingAddress.get();
            if (customerAddressModel.getLastName() != null && !customerAddressModel.getLastName().isEmpty()) {
                return Optional.fromNullable(customerAddressModel.getLastName());
            }
        } else if (UserAccountController.getLastNameFromProfile().isPresent()) {
            return UserAccountController.getLastNameFromProfile();
        }
        return Optional.absent();
    }

    /**
     * A non-empty guest email wins over the profile email; an empty profile email gives absent.
     */
    private Optional<String> getCustomerEmail()
    {
        if (CartManager.guestEmail.isPresent() && !CartManager.guestEmail.get().isEmpty()) {
            return CartManager.guestEmail;
        }
        if (!UserAccountController.getEmailFromProfile().isEmpty()) {
            return Optional.fromNullable(UserAccountController.getEmailFromProfile());
        } else {
            return Optional.absent();
        }
    }

    /**
     * Phone from the selected billing address when it has one; the profile phone is only used when
     * no billing address is selected.
     */
    private Optional<String> getCustomerPhone()
    {
        Optional<CustomerAddressModel> billingAddress = billingAddressSelectorView.getSelectedAddress();
        if (billingAddress.isPresent()) {
            CustomerAddressModel customerAddressModel = billingAddress.get();
            if (!TextUtils.isEmpty(customerAddressModel.getPhoneStr())) {
                return customerAddressModel.getPhone();
            }
        } else if (UserAccountController.getPhoneNumberFromProfile().isPresent()) {
            return UserAccountController.getPhoneNumberFromProfile();
        }
        return Optional.absent();
    }

    private void resetCvv() {
        Optional<CustomerCardModel> cardModelOpt = paymentOptionSelectorView.getSelectedPaymentCard();
        // The CVV is only cleared when the config asks for it on every order.
        if (getMobileConfig().shouldPromptCvvAlways() && cardModelOpt != null && cardModelOpt.isPresent()) {
            CustomerCardModel customerCardModel = cardModelOpt.get();
            customerCardModel.setCvc(null);
        }
    }

    private void doFinish()
    {
        // Every finish path clears the CVV first.
        resetCvv();
        finish();
    }

    //==================================================================================================================
    // PAYPAL BT START
    //==================================================================================================================

    @Override
    public void nativePaypal() {
        // Leaves Google Pay mode, shows the PayPal bar in the configured style and marks PayPal as
        // the payment type. prepareCartOnPLCC(null) only re-quotes when the card selected before
        // was PLCC.
        setNonAndroidPay();
        submitOrderButton.setVisibility(View.INVISIBLE);
        afterPayBottomBar.setVisibility(View.GONE);
        paypalBottomBar.setVisibility(View.VISIBLE);

        if (hasPaypalBlackButton) {
            paypalBlack.setVisibility(View.VISIBLE);
            paypalRegular.setVisibility(View.GONE);
        } else {
            paypalBlack.setVisibility(View.GONE);
            paypalRegular.setVisibility(View.VISIBLE);
        }

        paymentOptionSelectorView.setPaypal();
        prepareCartOnPLCC(null);
    }

    @Override
    public void googlePay() {
        // Opens the Google Pay sheet; the result comes back through onActivityResult.
        requestAndroidPay();
    }

    @Override
    public void afterPay() {
        // Marks Afterpay as the payment type and shows its bar. Submits then send INSTALLMENTS
        // through onClickAfterPay.
        paymentOptionSelectorView.setAfterPay();
        afterPayBottomBar.setVisibility(View.VISIBLE);
        submitOrderButton.setVisibility(View.INVISIBLE);
        paypalBottomBar.setVisibility(View.GONE);
        prepareCartOnPLCC(null);
    }

    @Override
    public void startAddCreditCard() {
        // Opens the add-card screen and switches to the plain submit bar; a cancelled result puts
        // the PayPal or Afterpay bar back.
        onAddCardPaymentOptionClicked();
        submitOrderButton.setVisibility(View.VISIBLE);
        paypalBottomBar.setVisibility(View.GONE);
        afterPayBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void selectedCreditCard(CustomerCardModel card) {
        // Leaves Google Pay mode and selects the card and its billing address; a null card leaves
        // the billing selection unchanged.
        setNonAndroidPay();
        paymentOptionSelectorView.setSelectedPaymentCardById(card);
        if (card != null) {
            billingAddressSelectorView.setSelectedAddressById(card.getBillingAddressId());
        }
        submitOrderButton.setVisibility(View.VISIBLE);
        paypalBottomBar.setVisibility(View.GONE);
        afterPayBottomBar.setVisibility(View.GONE);
    }

    @Override
    public CustomerCardModel getCurrentSelectedCard() {
        // Null when no card is selected.
        if (null != paymentOptionSelectorView.getSelectedPaymentCard()
                && paymentOptionSelectorView.getSelectedPaymentCard().isPresent()) {
            return paymentOptionSelectorView.getSelectedPaymentCard().get();
        }
        return null;
    }

    @Override
    public String getSelectedPaymentType() {
        return paymentOptionSelectorView.getSelectedPaymentType();
    }

    private void setAndroidPay(){
        // The flag is set before the selectors are rebuilt, because both setup methods branch on
        // isAndroidPay.
        isAndroidPay = true;
        setupPaymentOptionSelector();
        setupBillingAddressSelector();
        shippingView.setAndroidPay(isAndroidPay);
    }

    private void setNonAndroidPay(){
        // Same order as setAndroidPay, for normal mode.
        isAndroidPay = false;
        setupPaymentOptionSelector();
        setupBillingAddressSelector();
        shippingView.setAndroidPay(isAndroidPay);
    }

    @Override
    public void deletedCreditCard() {
        // Rebuilds the selector so the deleted card disappears and a new default can be picked.
        setupPaymentOptionSelector();
    }

    private void showPaymentsDialog() {
        // The tag check keeps a second payment options dialog from opening.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("PaymentOptionsDialogFragment") == null) {
            PaymentOptionsDialogFragment dialog = PaymentOptionsDialogFragment.newInstance(getSelectedPaymentType());
            PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "PaymentOptionsDialogFragment");
        }
    }

    private void launchBraintreePaypal() {
        // The request total rounded up to two decimals as plain text. For example, 10.001 and
        // 10.005 both become "10.01".
        final String amount = getGrandTotalForSubmitCartRequest().setScale(2, RoundingMode.CEILING).toPlainString();
        PayPalRequest paypalOneTimePaymentRequest = new PayPalRequest(amount)
                .shippingAddressRequired(false)
                .intent("authorize")
                .shippingAddressEditable(false)
                .currencyCode(CalvaFenApplication.getMerchantCurrency());

        if (shippingView.getSelectedAddress() != null) {
            final CustomerAddressModel shippingAddress = shippingView.getSelectedAddress();
            final PostalAddress address = new PostalAddress();
            address.phoneNumber(shippingAddress.getPhoneStr());
            address.streetAddress(shippingAddress.getAddressLine1());

            if (shippingAddress.getAddressLine2().isPresent()) {
                address.extendedAddress(shippingAddress.getAddressLine2().get());
            }

            address.recipientName(shippingAddress.getFullName());
            address.countryCodeAlpha2(shippingAddress.getCountryCodeISO2());
            address.locality(shippingAddress.getCity());
            address.region(shippingAddress.getState());
            address.postalCode(shippingAddress.getPostalCode());

            paypalOneTimePaymentRequest.shippingAddressOverride(address);
        }

        PayPal.requestOneTimePayment(paypalBraintreeFragment, paypalOneTimePaymentRequest);
    }

    private BraintreeFragment initializePaypalBraintreeFragment() {
        // Created only once; later calls return the same fragment.
        if (paypalBraintreeFragment != null) {
            return paypalBraintreeFragment;
        }

        try {
            paypalBraintreeFragment = BraintreeFragment.newInstance(this, getMobileConfig().getPaypalBraintreeKey());
            // Braintree errors alert the user and hide progress, cancels hide progress, and nonces
            // reach this activity.
            paypalBraintreeFragment.addListener((BraintreeErrorListener) error -> {
                ErrorHelper.alertUser(error.getMessage());
                hideProgressView();
            });
            paypalBraintreeFragment.addListener((BraintreeCancelListener) requestCode -> {
                hideProgressView();
            });
            paypalBraintreeFragment.addListener(this);

        } catch (final InvalidArgumentException e) {
            // A configuration failure is recorded and logged, and the field stays null.
            FirebaseCrashlytics.getInstance().recordException(e);
            log.e("Braintree::failed to configure paypal", e);
            hideProgressView();
        }

        return paypalBraintreeFragment;
    }


    //==================================================================================================================
    // PAYPAL BT END
    //==================================================================================================================

    @OnClick(R.id.cashrewards_view)
    public void cashRewardsOnClick() {
        // The current shipping address is copied to CartManager before the cash rewards dialog
        // opens; the tag check stops duplicate dialogs.
        CartManager.setShippingAddress(shippingView.getSelectedAddress());
        if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("CashRewardsDialog") == null) {
            CashRewardsDialog dialog = CashRewardsDialog.newInstance();
            PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "CashRewardsDialog");
        }
    }

    @OnClick(R.id.installments_cta)
    public void installmentsOnClick() {
        // Guests are sent to sign in when the config disables installments for guests; the result
        // rebuilds the screen. Otherwise the dialog needs a valid shipping address and method
        // first, and cannot be dismissed by tapping outside.
        if (!CheckoutProcessController.isMemberFlow() && getMobileConfig().hasDisableInstallmentsGuest()) {
            startActivityForResult(MerchantSignInActivity.makeSignInIntent(this, false, false), REQUEST_CODE_INSTALLMENTS_SIGN_IN);
        } else if (checkShippingAddressAndMethod(true) && getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("InstallmentsPayDialog") == null) {
            InstallmentsPayDialog dialog = InstallmentsPayDialog.newInstance();
            dialog.setCancelable(false);
            PSUtils.showDialogFragment(getSupportFragmentManager(), dialog, "InstallmentsPayDialog");
        }
    }

    @OnClick(R.id.after_pay_bottom_bar)
    public void onClickAfterPay() {
        // Afterpay submits go through the same checks as the main button, with no card and no
        // Google Pay data.
        if (arePreConditionsMet(true)){
            submitOrderWithStoredCard(PaymentType.INSTALLMENTS, Optional.absent(), null);
        }
    }

    @OnClick(R.id.paypal_bottom_bar)
    public void onClickPaypal() {
        // Braintree PayPal goes native. Otherwise a web PayPal flow starts with a callback that
        // shows the PayPal page and then submits the order with the payer data it returns.
        if (!arePreConditionsMet(true)) {
            return;
        }

        if (getMobileConfig().hasNativePaypalExpressWithBraintree()) {
            launchBraintreePaypal();
        } else {

        paypalCallback = new PaypalExpressFacade.PaypalCallback() {

            @Override
            public void showPaypalWebpage(String webUrl, String orderNumber) {
                if (isActivityActive) {
                    hideProgressView();
                }

                // The order number is kept for the next PayPal start. The page goes in the main
                // fragment container on the back stack, with state-loss commits so it works after
                // a state save.
                paypalOrderNo = orderNumber;
                getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.fragment_container, WebViewFragment.makeInstance(webUrl)).commitAllowingStateLoss();
            }

            // This flag belongs to the callback and shadows the activity field; web PayPal
            // fingerprint state does not affect card submits.
            private boolean hasDeviceFingerprint = false;

            @Override
            public void complete(String payerId, String payerEmail, String payerToken, String orderNumber) {
                // Removes the PayPal page and shows submit progress before the order is built from
                // the payer id, email and token.
                if (isActivityActive) {
                    removePaypalExpressWeb(false);
                    showProgressView(R.string.ui_checkout_submitting_order_msg);
                }

                final PaymentDataModel paymentDataModel = new PaymentDataModel();
                paymentDataModel.setPaypalData(payerId, payerEmail, payerToken);

                // Same fingerprint pattern as submitOrderWithStoredCard: the first of close or
                // timeout runs complete again, and the flag blocks the second.
                final Runnable checkoutFingerPrintCallback = () -> {
                    if (hasDeviceFingerprint) {
                        return;
                    }
                    hasDeviceFingerprint = true;
                    complete(payerId, payerEmail, payerToken, orderNumber);
                };

                if (!hasDeviceFingerprint && doCheckoutDeviceFingerPrint(checkoutFingerPrintCallback)) {
                    // Device fingerprint is populating, schedule a callback just in case.
                    getRootView().postDelayed(() -> {
                        if (!hasDeviceFingerprint) {
                            checkoutFingerPrintCallback.run();
                        }
                    }, CHECKOUT_FINGERPRINT_TIMEOUT_MS);

                    return;
                }

                CustomerAddressModel billingAddress = billingAddressSelectorView.getSelectedAddress().isPresent() ? billingAddressSelectorView.getSelectedAddress().get() : shippingView.getSelectedAddress();

                final String shippingMethodId = (shippingView.getShippingMethod() != null) ? shippingView.getShippingMethod().getShippingMethodId() : null;

                // Submit request with the PayPal payment data and the order number PayPal
                // reported, plus the usual request total, products and slot.
                final CartRequestV2.Builder builder =
                        checkoutFacade.buildCartRequestForSumbitOrPreview(getMobileConfig(), shippingView.getSelectedAddress(), getShippingMethodId())
                                .setPaymentData(paymentDataModel)
                                .setShippingMethodId(shippingMethodId)
                                .setBillingAddress(billingAddress)
                                .setCartId(quoteId)
                                .setOrderNo(orderNumber)
                                .setGrandTotal(getGrandTotalForSubmitCartRequest())
                                .setProductList(orderedProducts)
                                .addDeliverySlotList(deliverySlotModel)
                                .setCalculateDefaultTax(null)
                                .setCartItemList(null);

                final SubmitOrderListener submitOrderListener = new SubmitOrderListener(
                        null,
                        PaymentType.PAYPAL,
                        Optional.fromNullable(shippingView.getSelectedAddress()),
                        shippingMethodId,
                        billingAddress,
                        deliverySlotModel,
                        checkoutFacade);

                checkoutFacade.callSubmitOrder(
                        BackendSessionController.hasValidBackendSession() ? UserAccountController.getUserCustomerIdString() : null,
                        quoteId, builder, submitOrderListener,
                        submitOrderErrorListener);
            }

            @Override
            public void canceled() {

                // A PayPal cancel, including one from the back button, alerts and finishes the
                // activity.
                if (isActivityActive) {
                    hideProgressView();
                }

                ErrorHelper.alertUser(R.string.paypal_payment_canceled);
                doFinish();
            }

            @Override
            public void failure(boolean maxFailure) {
                if (isActivityActive) {
                    hideProgressView();
                }

                // A failure removes the PayPal page; only the final one in a row shows the
                // max-failure message.
                removePaypalExpressWeb(false);
                if (maxFailure) {
                    ErrorHelper.alertUser(R.string.paypal_max_failure);
                }
            }

            @Override
            public void showError(String errorMessage) {
                if (isActivityActive) {
                    hideProgressView();
                }
                ErrorHelper.alertUser(errorMessage);
            }
        };

        showProgressView(R.string.paypal_initializing);
        // The start request carries PayPal payment data with all three fields null. Billing falls
        // back to the shipping address.
        final PaymentDataModel paymentDataModel = new PaymentDataModel();
        paymentDataModel.setPaypalData(null, null, null);
        CustomerAddressModel billingAddress = billingAddressSelectorView.getSelectedAddress().isPresent() ? billingAddressSelectorView.getSelectedAddress().get() : null;

        if (billingAddress == null) {
            billingAddress = shippingView.getSelectedAddress();
        }

        final String shippingMethodId = (shippingView.getShippingMethod() != null) ? shippingView.getShippingMethod().getShippingMethodId() : null;

        // Order id, in order: the number from an earlier PayPal page, the cart model's order
        // number, then orderNo.
        String orderId = TextUtils.isEmpty(paypalOrderNo) ? null : paypalOrderNo;
        if (TextUtils.isEmpty(orderId) && CartManager.getCartModel() != null) {
            orderId = CartManager.getCartModel().getOrderNo();
        } else if (TextUtils.isEmpty(orderId)) {
            orderId = orderNo;
        }

        final CartRequestV2 cartRequestV2 = checkoutFacade.buildCartRequestBase(getMobileConfig(), shippingView.getSelectedAddress(), getShippingMethodId())
                                                .setPaymentData(paymentDataModel)
                                                .setShippingMethodId(shippingMethodId)
                                                .setBillingAddress(billingAddress)
                                                .setCartId(quoteId)
                                                .setOrderNo(orderId)
                                                .setGrandTotal(getGrandTotalForSubmitCartRequest())
                                                .setProductList(orderedProducts)
                                                .addDeliverySlotList(deliverySlotModel)
                                                .setCartItemList(null)
                                                .build();

        paypalExpressFacade.startPaypal(cartRequestV2, paypalCallback);
        }
    }

    /**
     * Removes whatever fragment is in the main container and pops the back stack only while the
     * activity is active. PayPal polling stops, and a back press also calls the callback's
     * canceled.
     */
    private void removePaypalExpressWeb(boolean onBackPressed) {
        final Fragment paypalFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (null != paypalFragment) {
            getSupportFragmentManager().beginTransaction().remove(paypalFragment).commitAllowingStateLoss();
            if (isActivityActive) {
                getSupportFragmentManager().popBackStack();
            }
        }

        paypalExpressFacade.stopPolling();
        if (onBackPressed && null != paypalCallback) {
            paypalCallback.canceled();
        }
    }

    /**
     * Only runs with the config enabled and a non-empty fingerprint in CartManager. It adds a web
     * fragment with the fingerprint URL to a one-pixel container; closing it runs the callback. A
     * true return means the caller must wait for that callback.
     */
    private boolean doCheckoutDeviceFingerPrint(Runnable callback) {
        if (getMobileConfig().hasCheckoutDeviceFingerPrintEnabled() && !TextUtils.isEmpty(CartManager.deviceFingerPrint)) {
            final WebViewFragment fragment = WebViewFragment.makeInstance(
                    CheckoutProcessController.updateCheckoutDeviceFingerPrintUrl(getMobileConfig().getCheckoutDeviceFingerPrintURL(), CartManager.deviceFingerPrint),
                    false,
                    null,
                    false,
                    false);
            fragment.setWebViewCloseListener(() -> {
                if (callback != null) {
                    callback.run();
                }
            });

            getSupportFragmentManager().beginTransaction().add(R.id.single_pixel_fragment_view, fragment).commit();
            return true;
        }
        return false;
    }
}
