/*
 * Shows a bottom sheet that buys one unit of the product supplied by a parent fragment
 * implementing Host, using saved addresses and cards. onViewCreated copies the product, preselects
 * the first saved address for shipping and billing and the first saved card, then fires a
 * prepare-order call through BuyNowFacade; its CartResponse feeds setTotalTv, which computes
 * grandTotal. onSubmitClick checks that state, can first detour through a device-fingerprint web
 * view, then submits and opens the order confirmation. The full-screen progress overlay doubles as
 * a busy flag: callPrepareOrder does nothing while it is visible, which serialises prepare calls
 * against each other and against device data collection.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.CheckoutProcessController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewFragment;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.views.AddressView;
import com.calvafen.mobile.consumer.views.PaymentCardView;

import dagger.android.support.AndroidSupportInjection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BuyNowBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.buy_now_product_name)
    TextView productNameTv;
    @BindView(R.id.buy_now_product_image)
    ImageView productImageView;
    @BindView(R.id.buy_now_payment)
    TextView paymentTv;
    @BindView(R.id.buy_now_ship_to)
    TextView shipToTv;
    @BindView(R.id.buy_now_billing_to)
    TextView billToTv;
    @BindView(R.id.buy_now_total)
    TextView totalTv;
    /**
     * The overview and the three chooser containers share one area; the click handlers show one of
     * them and hide the overview, and the back handler or a chosen item restores the overview.
     */
    @BindView(R.id.buy_now_overview_container)
    View overviewContainer;
    @BindView(R.id.buy_now_choose_shipping_container)
    View managingShippingAddressContainer;
    @BindView(R.id.buy_now_choose_shipping_linearlayout)
    LinearLayout manageAddressLL;
    @BindView(R.id.buy_now_manage_payment_container)
    View managingPaymentContainer;
    @BindView(R.id.buy_now_manage_payment_linearlayout)
    LinearLayout managePaymentLL;
    /**
     * Root of the inflated layout, used as the parent for the progress overlay; it stays null
     * until ButterKnife binds it, which the progress helpers check.
     */
    @BindView(R.id.buy_now_root)
    ViewGroup rootView;
    /**
     * The visibility of this field, not the config flag, is what submit and getPaymentDataModel
     * test to decide whether a CVV is required and sent.
     */
    @BindView(R.id.buy_now_payment_cvv)
    EditText cvvView;
    @BindView(R.id.buy_now_choose_billing_container)
    View managingBillingAddressContainer;
    @BindView(R.id.buy_now_choose_billing_linearlayout)
    LinearLayout manageBillingAddressLL;

    /**
     * Filled by AndroidSupportInjection in onAttach, so they are usable from onCreateView onward.
     */
    @Inject
    AnalyticsHelper analyticsHelper;
    @Inject
    MobileConfig mc;
    @Inject
    AddressFacade addressFacade;
    @Inject
    PaymentFacade paymentFacade;
    @Inject
    BuyNowFacade buyNowFacade;
    @Inject
    DeviceDataCollectorWrapper deviceDataCollectorWrapper;

    /**
     * Computed only by setTotalTv from the latest prepare response; null while there is no usable
     * response, which makes submit refuse. It is also sent as the submitted grand total.
     */
    private BigDecimal grandTotal;
    /**
     * The card shown in paymentTv; getPaymentDataModel writes the entered CVV onto this model
     * object itself.
     */
    private CustomerCardModel selectedCustomerCardModel;
    /**
     * Both addresses start as the first saved address and change through the chooser lists; either
     * being null blocks submit.
     */
    private CustomerAddressModel selectedShippingAddress;
    private CustomerAddressModel selectedBillingAddress;
    /**
     * Null until onViewCreated builds it; used both in requests while no cart item has come back
     * and as the product id in every analytics event.
     */
    private Product product;
    /**
     * Last prepare-order response, assigned only through setTotalTv; its cart id, session, first
     * shipping method and temporary fingerprint feed the submit request.
     */
    private CartResponse cartResponse;
    private String deviceData = null;
    /**
     * Stores only the session id, then hides the progress overlay and, once onViewCreated has set
     * the product, runs the prepare call (an answer given at once leaves it to onViewCreated); the
     * error and request id are ignored, so on failure deviceData stays null and the submit request
     * carries a null device data value.
     */
    private final DeviceDataCollectorWrapper.DeviceDataCallback deviceDataCallback = (deviceSessionId, error, requestId) -> {
        this.deviceData = deviceSessionId;
        hideProgressView();
        if (product != null) {
            callPrepareOrder();
        }
    };
    /**
     * Set before leaving for the add-address or add-card screens so onStart rebuilds the chooser
     * lists on return, then cleared.
     */
    private boolean refreshPaymentAndAddress;
    /**
     * Becomes true once the checkout fingerprint web view has closed or its 5 second timer has
     * fired; it is never reset in this class, so the detour in onSubmitClick runs at most once per
     * fragment.
     */
    private boolean hasDeviceFingerprint = false;
    /**
     * Null unless the parent fragment implements Host; onViewCreated dereferences it, so this
     * sheet has to be shown as a child of a Host fragment.
     */
    private Host host;

    /**
     * Takes no arguments; the product is read from the Host parent, not from a bundle.
     */
    public static BuyNowBottomSheetDialogFragment newInstance() {
        return new BuyNowBottomSheetDialogFragment();
    }

    /**
     * Injection runs before super.onAttach, and the Host lookup runs here so host is set before
     * onViewCreated reads it.
     */
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof Host) {
            host = (Host) parentFragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = View.inflate(getContext(), R.layout.fragment_buy_now_bottom_sheet, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analyticsHelper.setCurrentScreen(getContext(), "BUY_NOW");

        // Fire off the device data collector
        if (mc.isBrainTreeDataCollectorEnabled()) {
            // The progress overlay raised here is hidden by the device data callback, which then
            // runs the prepare call; it also makes the callPrepareOrder() at the end of onViewCreated return
            // early, so no prepare call is made while device data is being collected.
            showProgressView();
            deviceDataCollectorWrapper.getDeviceData(null, null, deviceDataCallback, mc.getBraintreeTokenizationKey());
        }

        // The single-pixel web view is added only while CartManager holds no fingerprint; with
        // single pixel enabled, submit sends that static CartManager value as the device
        // fingerprint.
        if (mc.hasSinglePixelEnabled() && TextUtils.isEmpty(CartManager.deviceFingerPrint)) {
            Fragment singlePixelWebviewFrag = WebViewFragment.makeInstance(mc.getSinglePixelURL(), false, null, false, false);
            this.getChildFragmentManager().beginTransaction().add(R.id.single_pixel_fragment_view, singlePixelWebviewFrag).commit();
        }

        // A new Product is filled from the host product's JSON string, and the quantity of 1 is
        // set on this new object, which all later requests use.
        this.product = new Product();
        product.setJsonCopy(host.getSelectedProduct().getJson().toString(), null);
        product.setQuantity(1);
        // Guard against a missing context
        if (getContext() != null) {
            Glide.with(getContext()).load(product.getImageUrl()).apply(new RequestOptions().fitCenter()).into(productImageView);
        }
        productNameTv.setText(product.getName());

        // The first saved address becomes both shipping and billing address. setShipToTv starts a
        // prepare call whose request is built at once, before the billing address and card below
        // are set, so that first request carries neither; when the device data overlay is up, the
        // call is skipped and the callback's later call carries all three. With no saved address,
        // only the shipping placeholder is set and both selections stay null.
        if (addressFacade.getCustomerAddressModelList().isEmpty()) {
            shipToTv.setText(R.string.ui_checkout_no_shipping_address_placeholder);
        } else {
            setShipToTv(addressFacade.getCustomerAddressModelList().get(0));
            setBillToTv(addressFacade.getCustomerAddressModelList().get(0));
        }

        if (paymentFacade.getCustomerCards().isEmpty()) {
            paymentTv.setText(R.string.ui_checkout_no_payment_card_placeholder);
        } else {
            setPayment(paymentFacade.getCustomerCards().get(0));
        }

        // Whether the CVV field shows is decided once here from config.
        if (mc.shouldPromptCvv()) {
            cvvView.setVisibility(View.VISIBLE);
        } else {
            cvvView.setVisibility(View.GONE);
        }

        // Passing null clears cartResponse and grandTotal and shows the empty-total text until a
        // prepare response arrives.
        setTotalTv(null);
        // Must run after the selections above so the matching radio buttons start checked.
        setupPaymentAndAddress();
        // Returns at once if a prepare call or device data collection already holds the overlay,
        // so at most one prepare call comes out of onViewCreated.
        callPrepareOrder();
    }

    /**
     * Forces the sheet to 490dp and expands it on every start. On return from the add screens the
     * chooser lists are rebuilt; current selections are kept, so a newly added address or card
     * shows unchecked unless it matches one of them.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            FrameLayout bottomSheet = getDialog().findViewById(com.calvafen.mobile.consumer.R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = LayoutUtils.dpToPx(490, getContext());
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (refreshPaymentAndAddress) {
            setupPaymentAndAddress();
            refreshPaymentAndAddress = false;
        }
    }

    /**
     * May be entered twice for one tap: a second time from the fingerprint detour, which also
     * sends the submit analytics event again.
     */
    @OnClick(R.id.buy_now_submit)
    public void onSubmitClick() {
        sendAnalytic(Action.BUY_NOW_CLICK_SUBMIT);
        // Requires a prepare response with at least one shipping method, a card, both addresses
        // and a total of at least 0.01; for example, a grand total of 0.00 is refused, while 0.01
        // passes.
        if (cartResponse == null || cartResponse.getShippingMethodList() == null || cartResponse.getShippingMethodList().isEmpty() || selectedCustomerCardModel == null
                || selectedShippingAddress == null || selectedBillingAddress == null || grandTotal == null || grandTotal.doubleValue() < 0.01) {
            ErrorHelper.alertUser(R.string.buy_now_prerequisite);
            return;
        }
        if (cvvView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cvvView.getText().toString())) {
            ErrorHelper.alertUser(R.string.buy_now_prerequisite_cvv);
            return;
        }

        // The overlay stays up through any fingerprint detour and the re-entry; success dismisses
        // the sheet, and only the error listener hides it.
        showProgressView();

        // Starts from the same base as the prepare call, clears the cart item list in favour of
        // the product list, and takes the session and the first shipping method id from the
        // response. The fingerprint is the CartManager value when single pixel is enabled,
        // otherwise the response's temporary one. Building the base also writes the CVV onto the
        // card.
        CartRequestV2.Builder cartRequestV2Builder = getCartRequestV2Base()
                .setCartItemList(null)
                .setProductList(getProductList())
                .setSession(cartResponse.getSession())
                .setShippingMethodId(cartResponse.getShippingMethodList().get(0).getShippingMethodId())
                .setDeviceData(deviceData)
                .setGrandTotal(grandTotal)
                .setCalculateDefaultTax(null)
                .setDeviceFingerPrint(mc.hasSinglePixelEnabled() ? CartManager.deviceFingerPrint : cartResponse.getTmpDeviceFingerPrint());

        // On the first submit, when config enables it and the response has a temporary
        // fingerprint, a web view loads the fingerprint URL; submission resumes through
        // singlePixelDone when the web view closes or after 5000 ms, whichever comes first, and
        // the built request is dropped and rebuilt on re-entry.
        if (!hasDeviceFingerprint && mc.hasCheckoutDeviceFingerPrintEnabled() && !TextUtils.isEmpty(cartResponse.getTmpDeviceFingerPrint())) {
            {
                // Sets the flag before re-entering, so the re-entry skips this block and whichever
                // of the close listener and the timer fires second does nothing.
                Runnable singlePixelDone = () -> {
                    hasDeviceFingerprint = true;
                    onSubmitClick();
                };
                Fragment singlePixelWebviewFrag = WebViewFragment.makeInstance(CheckoutProcessController.updateCheckoutDeviceFingerPrintUrl(mc.getCheckoutDeviceFingerPrintURL(), cartResponse.getTmpDeviceFingerPrint()), false, null, false, false);
                ((WebViewFragment) singlePixelWebviewFrag).setWebViewCloseListener(() -> {
                            if (!hasDeviceFingerprint) {
                                singlePixelDone.run();
                            }
                        }
                );
                this.getParentFragmentManager().beginTransaction().add(R.id.single_pixel_fragment_view, singlePixelWebviewFrag).commit();
                getView().postDelayed(() -> {
                    if (!hasDeviceFingerprint) {
                        singlePixelDone.run();
                    }
                }, 5000);
                // Returns so the submit waits for the detour; the overlay stays visible meanwhile.
                return;
            }
        }

        // On success the local cards are deleted when tokenization is on, the confirmation screen
        // opens with the shipping address, the "#-" card label and the order id, and the sheet is
        // dismissed.
        buyNowFacade.callSubmitOrder(UserAccountController.getUserCustomerIdOrBlank(), cartResponse.getCartId(), cartRequestV2Builder, new ActivityViewListenerWrapper<>(this, response -> {
            if (mc.hasCreditCardTokenization()) {
                paymentFacade.deleteLocalCards();
            }
            startActivity(OrderConfirmationActivity.makeOrderConfirmationIntent(getActivity(),
                    selectedShippingAddress,
                    false,
                    paymentTv.getText().toString(),
                    response.getOrderId(),
                    null,
                    selectedShippingAddress.getPhoneStr(),
                    null));
            // dismissAllowingStateLoss does not throw when the activity state has already been
            // saved.
            dismissAllowingStateLoss();
            // Analytics, wait for the order to actually be complete
            ShippingMethodModel shippingMethod = getShippingMethod();
            // The completion event uses the first shipping method's tax, price and name with the
            // grandTotal that was submitted; without a shipping method no event is sent.
            if (shippingMethod != null) {
                analyticsHelper.sendCheckoutCompleteEvent(
                        getProductList(),
                        response.getOrderId(),
                        grandTotal,
                        shippingMethod.getTax(),
                        shippingMethod.getPrice(),
                        BigDecimal.ZERO,
                        false,
                        selectedShippingAddress,
                        shippingMethod.getName(),
                        cartResponse.getDiscount(),
                        null,
                        null,
                        null,
                        null,
                        cartResponse.getRewardApplied(),
                        null,
                        selectedCustomerCardModel.getType(),
                        false);
            }
        }), new SimplePSErrorListener() {
            // Only hides the overlay so the user can tap submit again; hasDeviceFingerprint stays
            // true, so a retry goes straight to submit.
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });
    }

    @OnClick(R.id.buy_now_payment)
    public void onPaymentClick() {
        sendAnalytic(Action.BUY_NOW_CLICK_PAYMENT);
        overviewContainer.setVisibility(View.GONE);
        managingPaymentContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.buy_now_ship_to)
    public void onShipToClick() {
        sendAnalytic(Action.BUY_NOW_CLICK_SHIPPING);
        overviewContainer.setVisibility(View.GONE);
        managingShippingAddressContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.buy_now_billTo)
    public void onBillToClick() {
        sendAnalytic(Action.BUY_NOW_CLICK_BILLING);
        overviewContainer.setVisibility(View.GONE);
        managingBillingAddressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Either add-address row opens the add-address screen; the flag makes onStart rebuild both
     * address lists and the card list on return.
     */
    @OnClick({R.id.buy_now_add_shipping_address_container, R.id.buy_now_add_billing_address_container})
    public void onAddAddressClick(View view) {
        if (view.getId() == R.id.buy_now_add_billing_address_container) {
            sendAnalytic(Action.BUY_NOW_CLICK_BILLING_ADD);
        } else {
            sendAnalytic(Action.BUY_NOW_CLICK_SHIPPING_ADD);
        }
        this.refreshPaymentAndAddress = true;
        startActivity(ManageAddressesActivity.makeAddAddressIntent(getActivity()));
    }

    @OnClick(R.id.buy_now_manage_card_container)
    public void onAddPaymentClick() {
        sendAnalytic(Action.BUY_NOW_CLICK_PAYMENT_ADD);
        this.refreshPaymentAndAddress = true;
        startActivity(ManageCardsActivity.makeAddPaymentCardIntent(getActivity(), null, false));
    }

    /**
     * All three chooser containers are hidden whichever back button was tapped, so the overview is
     * the only panel left visible.
     */
    @OnClick({R.id.buy_now_choose_billing_back, R.id.buy_now_choose_shipping_back, R.id.buy_now_choose_payment_back})
    public void onBackClickToOverview(View view) {
        if (view.getId() == R.id.buy_now_choose_billing_back) {
            sendAnalytic(Action.BUY_NOW_BILLING_BACK_CLICK);
        } else if (view.getId() == R.id.buy_now_choose_shipping_back) {
            sendAnalytic(Action.BUY_NOW_SHIPPING_BACK_CLICK);
        } else if (view.getId() == R.id.buy_now_choose_payment_back) {
            sendAnalytic(Action.BUY_NOW_PAYMENT_BACK_CLICK);
        }
        overviewContainer.setVisibility(View.VISIBLE);
        managingPaymentContainer.setVisibility(View.GONE);
        managingBillingAddressContainer.setVisibility(View.GONE);
        managingShippingAddressContainer.setVisibility(View.GONE);
    }

    /**
     * Shared by prepare and submit. Cart id and order number are null before the first prepare
     * response; the cart item list is the current product list, and customer groups are set only
     * when the application holds a non-empty list.
     */
    private CartRequestV2.Builder getCartRequestV2Base() {
        CartRequestV2.Builder cartRequestV2Builder = new CartRequestV2.Builder()
                .setCartId(cartResponse == null ? null : cartResponse.getCartId())
                .setOrderNo(cartResponse == null ? null : cartResponse.getOrderNo())
                .setCustomerId(UserAccountController.getUserCustomerIdOrBlank())
                .setInstallationId(RegistrationHelper.getInstallationID())
                .setEmail(UserAccountController.getEmailFromProfile())
                .setCalculateDefaultTax(mc.hasShippingMethodTaxCall())
                .setCartItemList(getProductList())
                .setShippingAddress(selectedShippingAddress)
                .setBillingAddress(selectedBillingAddress)
                .setGiftCardList(new ArrayList<>())
                .setPaymentData(getPaymentDataModel());
        List<String> customerGroups = CalvaFenApplication.getInstance().getCustomerGroups();
        if (customerGroups != null && !customerGroups.isEmpty()) {
            cartRequestV2Builder.setCustomerGroups(CalvaFenApplication.getInstance().getCustomerGroups());
        }

        return cartRequestV2Builder;
    }

    /**
     * With a card selected, a null or empty payment id gives ENTERED_CARD, any other value
     * STORED_CARD; with no card the model is returned without a type or card.
     */
    private PaymentDataModel getPaymentDataModel() {

        PaymentDataModel paymentDataModel = new PaymentDataModel();
        if (selectedCustomerCardModel != null) {
            paymentDataModel.setPaymentType(TextUtils.isEmpty(selectedCustomerCardModel.getPaymentId()) ? PaymentType.ENTERED_CARD : PaymentType.STORED_CARD);
            paymentDataModel.setPaymentCard(selectedCustomerCardModel);
            // The CVV is copied onto the card model itself, so it stays on that object after this
            // call.
            if (cvvView.getVisibility() == View.VISIBLE) {
                selectedCustomerCardModel.setCvc(cvvView.getText().toString());
            }
        }
        return paymentDataModel;
    }

    /**
     * Before a response with cart items, the list holds the local product copy; afterwards it
     * holds only the response's first cart item, passed to BuyNowFacade.setLocalJsonToBackend with
     * the local product, and then price adjustments from the response are applied.
     */
    @NonNull
    private List<Product> getProductList() {
        List<Product> productList = new ArrayList<>();
        if (cartResponse == null || cartResponse.getCartItemList() == null || cartResponse.getCartItemList().isEmpty()) {
            productList.add(product);
        } else {
            Product respProduct = cartResponse.getCartItemList().get(0);
            BuyNowFacade.setLocalJsonToBackend(respProduct, product);
            productList.add(respProduct);
            CartManager.handlePriceAdjustments(cartResponse.getProductPriceAdjustments(), productList);
        }
        return productList;
    }

    /**
     * The add rows are found before removeAllViews and re-added, then a divider goes at index 1.
     * Each item is inserted at childCount minus 2 followed by a divider there, keeping items above
     * the add row in list order; for example, [add, div] becomes [item1, div, add, div], then
     * [item1, div, item2, div, add, div].
     */
    private void setupPaymentAndAddress() {
        View addAddressView = manageAddressLL.findViewById(R.id.buy_now_add_shipping_address_container);
        View addPaymentView = managePaymentLL.findViewById(R.id.buy_now_manage_add_payment_container);
        View addBillingAddressView = manageBillingAddressLL.findViewById(R.id.buy_now_add_billing_address_container);

        manageAddressLL.removeAllViews();
        managePaymentLL.removeAllViews();
        manageBillingAddressLL.removeAllViews();

        manageAddressLL.addView(addAddressView);
        managePaymentLL.addView(addPaymentView);
        manageBillingAddressLL.addView(addBillingAddressView);

        addDivider(managePaymentLL, 1);
        addDivider(manageAddressLL, 1);
        addDivider(manageBillingAddressLL, 1);

        for (CustomerAddressModel customerAddressModel : addressFacade.getCustomerAddressModelList()) {
            View addressItemView = getLayoutInflater().inflate(R.layout.layout_buy_now_address_view, null);
            RadioButton radioButton = addressItemView.findViewById(R.id.buy_now_address_radio_button);
            LayoutUtils.styleCheckorRadioButton(radioButton, mc.getPrimaryButtonColor());
            AddressView addressView = addressItemView.findViewById(R.id.buy_now_address_view);
            addressView.setAddress(customerAddressModel);
            if (customerAddressModel.equalsWithCriticalFields(selectedShippingAddress)) {
                radioButton.setChecked(true);
            }
            // The radio buttons sit in separately inflated rows with no RadioGroup, so a click
            // unchecks every other checked button by scanning the rows; rows without a radio
            // button give null and are skipped.
            radioButton.setOnClickListener(v -> {
                for (int i = 0; i < manageAddressLL.getChildCount(); i++) {
                    RadioButton rb = manageAddressLL.getChildAt(i).findViewById(R.id.buy_now_address_radio_button);
                    if (rb != null && rb.isChecked() && rb != v) {
                        rb.setChecked(false);
                    }
                }
                // The panel closes 300 ms later so the new check stays visible briefly; the
                // selection itself, and its prepare call, happen at once.
                radioButton.postDelayed(() -> {
                    overviewContainer.setVisibility(View.VISIBLE);
                    managingShippingAddressContainer.setVisibility(View.GONE);
                    sendAnalytic(Action.BUY_NOW_CLICK_SHIPPING_CHOSEN);
                }, 300);
                setShipToTv(customerAddressModel);
            });
            manageAddressLL.addView(addressItemView, manageAddressLL.getChildCount() - 2);
            addDivider(manageAddressLL, manageAddressLL.getChildCount() - 2);
        }

        // Same structure as the shipping list, but choosing a billing address only changes the
        // text and the field, with no new prepare call, so the total is not recomputed.
        for (CustomerAddressModel customerAddressModel : addressFacade.getCustomerAddressModelList()) {
            View addressItemView = getLayoutInflater().inflate(R.layout.layout_buy_now_address_view, null);
            RadioButton radioButton = addressItemView.findViewById(R.id.buy_now_address_radio_button);
            LayoutUtils.styleCheckorRadioButton(radioButton, mc.getPrimaryButtonColor());
            AddressView addressView = addressItemView.findViewById(R.id.buy_now_address_view);
            addressView.setAddress(customerAddressModel);
            if (customerAddressModel.equalsWithCriticalFields(selectedBillingAddress)) {
                radioButton.setChecked(true);
            }
            radioButton.setOnClickListener(v -> {
                for (int i = 0; i < manageBillingAddressLL.getChildCount(); i++) {
                    RadioButton rb = manageBillingAddressLL.getChildAt(i).findViewById(R.id.buy_now_address_radio_button);
                    if (rb != null && rb.isChecked() && rb != v) {
                        rb.setChecked(false);
                    }
                }
                radioButton.postDelayed(() -> {
                    overviewContainer.setVisibility(View.VISIBLE);
                    managingBillingAddressContainer.setVisibility(View.GONE);
                    sendAnalytic(Action.BUY_NOW_CLICK_BILLING_CHOSEN);
                }, 300);
                setBillToTv(customerAddressModel);
            });
            manageBillingAddressLL.addView(addressItemView, manageBillingAddressLL.getChildCount() - 2);
            addDivider(manageBillingAddressLL, manageBillingAddressLL.getChildCount() - 2);
        }

        for (CustomerCardModel customerCardModel : paymentFacade.getCustomerCards()) {
            View buyNowPaymentView = getLayoutInflater().inflate(R.layout.layout_buy_now_payment_view, null);
            RadioButton radioButton = buyNowPaymentView.findViewById(R.id.buy_now_payment_radio_button);
            LayoutUtils.styleCheckorRadioButton(radioButton, mc.getPrimaryButtonColor());
            PaymentCardView paymentCardView = buyNowPaymentView.findViewById(R.id.buy_now_payment_view);
            paymentCardView.setCard(customerCardModel);
            // Cards are matched with equals, while addresses use equalsWithCriticalFields.
            if (customerCardModel.equals(selectedCustomerCardModel)) {
                radioButton.setChecked(true);
            }
            radioButton.setOnClickListener(v -> {
                for (int i = 0; i < managePaymentLL.getChildCount(); i++) {
                    RadioButton rb = managePaymentLL.getChildAt(i).findViewById(R.id.buy_now_payment_radio_button);
                    if (rb != null && rb.isChecked() && rb != v) {
                        rb.setChecked(false);
                    }
                }
                radioButton.postDelayed(() -> {
                    overviewContainer.setVisibility(View.VISIBLE);
                    managingPaymentContainer.setVisibility(View.GONE);
                    sendAnalytic(Action.BUY_NOW_CLICK_PAYMENT_CHOSEN);
                }, 300);
                // Switching to or from a PLCC card re-runs the prepare call; other card changes
                // keep the current total.
                setPayment(customerCardModel);
            });
            managePaymentLL.addView(buyNowPaymentView, managePaymentLL.getChildCount() - 2);
            addDivider(managePaymentLL, managePaymentLL.getChildCount() - 2);
        }
    }

    /**
     * Stores the response even when no total can be computed. The total is blank when the
     * response, its subtotal, the first shipping method, or that method's tax or price is missing;
     * otherwise CheckoutProcessController computes it and it is shown formatted.
     */
    private void setTotalTv(CartResponse cartResponse) {
        this.cartResponse = cartResponse;
        if (cartResponse == null || cartResponse.getSubTotal() == null) {
            grandTotal = null;
            totalTv.setText(R.string.buy_now_grandtotal_empty);
            return;
        }
        ShippingMethodModel shippingMethod = getShippingMethod();
        if (shippingMethod == null || shippingMethod.getTax() == null || shippingMethod.getPrice() == null) {
            grandTotal = null;
            totalTv.setText(R.string.buy_now_grandtotal_empty);
            return;
        }
        grandTotal = CheckoutProcessController.calculateGrandTotalForOrderSubmission(cartResponse, shippingMethod);
        totalTv.setText(getResources().getString(R.string.buy_now_grandtotal, MoneyHelper.bigDecimalToMoneyString(grandTotal)));
    }

    /**
     * The visible overlay means a request is in flight, so a call made meanwhile is dropped, not
     * queued; a selection changed during a running call shows up only in the next prepare request.
     */
    private void callPrepareOrder() {
        if (isProgressViewShowing()) {
            return;
        }
        showProgressView();
        CartRequestV2.Builder cartRequestV2Builder = getCartRequestV2Base();
        // Success hides the overlay and replaces the response and total; an error hides the
        // overlay and keeps the previous response and total.
        buyNowFacade.callPrepareOrder(mc, UserAccountController.getUserCustomerIdOrBlank(), cartRequestV2Builder.build(), new ActivityViewListenerWrapper<>(this, response -> {
            hideProgressView();
            setTotalTv(response);
        }), new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });
    }

    private String formatAddress(@NonNull CustomerAddressModel customerAddressModel) {
        String addressLine2 = customerAddressModel.getAddressLine2().isPresent() ? customerAddressModel.getAddressLine2().get() : "";
        return customerAddressModel.getFullName() + ", " + customerAddressModel.getAddressLine1() + " " + addressLine2 + " " + customerAddressModel.getCity() + " " + customerAddressModel.getCountry() + " " + customerAddressModel.getPostalCode();
    }

    /**
     * Updates only the text and the field; unlike setShipToTv it starts no prepare call.
     */
    private void setBillToTv(@NonNull CustomerAddressModel selectedBillingAddress) {
        String billToText = formatAddress(selectedBillingAddress);

        billToTv.setText(billToText);
        this.selectedBillingAddress = selectedBillingAddress;
    }

    /**
     * Every shipping change runs a prepare call, so a new address gets a new response and total
     * unless a call is already in flight.
     */
    private void setShipToTv(@NonNull CustomerAddressModel selectedShippingAddress) {
        String shipToText = formatAddress(selectedShippingAddress);

        shipToTv.setText(shipToText);
        this.selectedShippingAddress = selectedShippingAddress;
        callPrepareOrder();
    }

    /**
     * Shows "#-" plus the last four digits, for example "#-1234". A prepare call runs when the new
     * or the previous card is PLCC: a non-PLCC to non-PLCC switch starts none, while a switch from
     * non-PLCC to PLCC or back starts one.
     */
    private void setPayment(@NonNull CustomerCardModel selectedCustomerCardModel) {
        String paymentText = "#-" + selectedCustomerCardModel.getCardNumberLastFour();

        paymentTv.setText(paymentText);
        // Must read the old card before the next line replaces it.
        boolean wasTypePLCC = this.selectedCustomerCardModel != null && this.selectedCustomerCardModel.isTypePLCC();
        this.selectedCustomerCardModel = selectedCustomerCardModel;
        if (selectedCustomerCardModel.isTypePLCC() || wasTypePLCC) {
            callPrepareOrder();
        }
    }

    /**
     * Takes the first shipping method of the current response; null when there is no response or
     * the list is null or empty.
     */
    @Nullable
    private ShippingMethodModel getShippingMethod() {
        List<ShippingMethodModel> shippingMethodsList = (cartResponse == null) ? null : cartResponse.getShippingMethodList();
        if (shippingMethodsList != null && shippingMethodsList.size() > 0) {
            return shippingMethodsList.get(0); //TODO does it need to be checked selected?
        } else {
            return null;
        }
    }

    /**
     * Inserts a 0.5dp light-grey line with 10dp margins above and below at the given index.
     */
    private void addDivider(ViewGroup viewGroup, int index) {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.LightGrey));
        ViewGroup.MarginLayoutParams dividerLayoutParms = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(0.5, getContext()));
        dividerLayoutParms.setMargins(0, LayoutUtils.dpToPx(10, getContext()), 0, LayoutUtils.dpToPx(10, getContext()));
        divider.setLayoutParams(dividerLayoutParms);
        viewGroup.addView(divider, index);
    }

    /**
     * Each event carries the screen name "BUY_NOW", the product category, the local product's id
     * and a value of 0.
     */
    private void sendAnalytic(Action action) {
        analyticsHelper.sendEvent(new AnalyticsEvent(
                "BUY_NOW",
                Category.PRODUCT,
                action,
                product.getProductID(),
                0));
    }

    /**
     * Reuses an existing overlay by id and adds one filling the root view only when
     * absent.
     */
    private void showProgressView(int resourceId) {
        // Badly behaving clients can request this before onViewCreated
        // invoked. Ignore rather than crash.
        if (rootView == null) {
            return;
        }
        View progress = rootView.findViewById(R.id.full_screen_progress_layout);
        if (progress == null) {
            progress = getLayoutInflater().inflate(R.layout.progress_full_screen, null);
            if (rootView == null) {
                progress.setLayoutParams(new ViewGroup.LayoutParams(LayoutUtils.getScreenWidth(), LayoutUtils.getScreenHeight()));
            } else {
                progress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            rootView.addView(progress);
        }
        // The overlay is hidden, never removed, so later calls reuse it; the label is read from
        // the resource and handed to the configured loading spinner.
        progress.findViewById(R.id.full_screen_progress_layout).setVisibility(View.VISIBLE);
        String label = getString(resourceId);

        CalvaFenApplication.getInstance().getImageRepo().setCustomLoadingSpinner(getContext(), mc.getLoadingSpinnerImage(), progress, label);

    }

    /**
     * Used only by callPrepareOrder as its busy flag; it reads rootView without the null check the
     * show and hide helpers make.
     */
    private boolean isProgressViewShowing() {
        View progressView = rootView.findViewById(R.id.full_screen_progress_layout);
        return progressView != null && progressView.getVisibility() == View.VISIBLE;
    }

    private void showProgressView() {
        showProgressView(R.string.view_full_screen_progress_loading_label);
    }

    /**
     * Only hides the overlay, leaving it in place for showProgressView to reuse.
     */
    private void hideProgressView() {
        if (rootView == null) {
            return;
        }
        View progressView = rootView.findViewById(R.id.full_screen_progress_layout);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the parent fragment; getSelectedProduct is read once, in onViewCreated, and
     * its JSON is copied into a new Product.
     */
    public interface Host {
        Product getSelectedProduct();
    }
}
