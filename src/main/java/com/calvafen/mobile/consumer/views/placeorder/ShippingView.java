/*
 * A checkout panel that switches between home delivery and store pickup, shows the chosen address,
 * and shows and picks the shipping method. The hosting Activity must implement Host, and the view
 * calls back into it whenever the cart must be rebuilt or another screen must open. Callers supply
 * state through setFlags, then push shipping methods in through setShippingMethods. That method
 * chooses a method and may ask checkoutFacade to price its tax. The selected addresses, the method
 * list and the selected method are shared by all the handlers, and the method list is emptied
 * whenever the mode changes or the shown address is missing.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.SelectedCartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog;
import com.calvafen.mobile.consumer.util.AddressHelper;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.views.AddressView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Whether the view is in home or store mode is never stored in a field; it is read from the home
 * radio button, so every handler sees the mode the user last clicked.
 */
public class ShippingView extends FrameLayout {
    @BindView(R.id.checkbox_area)
    View shipToHomeOrStoreContainer;

    @BindView(R.id.cb_home)
    RadioButton shipToHomeButton;

    @BindView(R.id.cb_store)
    RadioButton shipToStoreButton;

    @BindView(R.id.address_view)
    AddressView addressView;

    @BindView(R.id.address_placeholder)
    TextView addressPlaceholderTextview;

    @BindView(R.id.shipping_address_right_chevron)
    View rightChevron;

    @BindView(R.id.shipping_methods_text_view)
    TextView shippingMethodTextView;

    @BindView(R.id.shipping_methods_estimate_delivery)
    TextView shippingMethodEstimateDeliveryTV;

    @BindView(R.id.shipping_methods_estimate_delivery_disclaimer)
    TextView shippingMethodEstimateDeliveryDisclaimerTV;

    @BindView(R.id.shipping_method_progress)
    View shippingMethodProgress;

    /**
     * Home mode shows selectedCustomerAddress and store mode shows selectedStoreAddress; both are
     * kept, so switching back restores the earlier choice.
     */
    private CustomerAddressModel selectedCustomerAddress;
    private CustomerAddressModel selectedStoreAddress;
    private ShippingMethodModel selectedShippingMethod;
    private boolean shouldHideView;
    private boolean isMember;
    private boolean shouldShowDeletionIconAddresses;
    private String customerId;
    /**
     * Final and refilled in place, because the row listeners in the address selector read entries
     * from it by position.
     */
    private final List<CustomerAddressModel> addressMemberShipToHomeList = new ArrayList<>();
    /**
     * Defaults to BOTH so the setUi call made during construction, before setFlags runs, hides
     * nothing.
     */
    private MobileConfig.ShippingOption shippingOption = MobileConfig.ShippingOption.BOTH;
    private boolean arePricesBasedOffStore;
    /**
     * Emptied whenever the mode changes or the shown address is null; shippingMethodsView refuses
     * to open the picker while it is empty, and getShippingMethods hands out this same list.
     */
    private List<ShippingMethodModel> shippingMethods = new ArrayList<>();
    /**
     * Both gift card totals are passed to the tax request and the picker dialog; the tax request
     * sends null as 0.0.
     */
    private BigDecimal giftCardRemainingTotal;
    private BigDecimal giftCardAppliedTotal;
    private String shippingDisclaimer;
    private boolean isAndroidPay;
    /**
     * When false, getTaxForSelectedShippingMethod never calls the server and only reports the
     * current gift card totals to the host.
     */
    private boolean hasShippingMethodTaxCall;
    /**
     * When true, setShippingMethods stores the list but leaves no method selected unless the
     * caller passes forceSelect.
     */
    private boolean hasPreviewOrder;

    private CheckoutFacade checkoutFacade;
    private AddressFacade addressFacade;
    private Host host;
    private String cartId;
    private boolean isAllShipToStore;

    /**
     * Callbacks into the hosting Activity, found by casting the view's context in init;
     * prepareCart follows each mode switch and each address change made through the selector or
     * the Android Pay setter.
     */
    public interface Host {
        void prepareCart();

        void deletedMemberAddress(List<CustomerAddressModel> customerAddresses);

        void memberShipToHomeOnClick();

        void shipToStoreOnClick();

        void guestShipToHomeOnClick();

        void requestAndroidPay();

        void setFromShippingMethodCall(BigDecimal giftCardRemainingTotal, BigDecimal giftCardAppliedTotal);
    }

    /**
     * Each constructor runs init, which inflates the layout, binds the fields and resolves the
     * Host, so a context that does not implement Host fails at construction.
     */
    public ShippingView(Context context) {
        super(context);
        init();
    }

    public ShippingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShippingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * The address list is replaced before selectedCustomerAddress is assigned, so the staleness
     * check inside setAddressMemberShipToHomeList compares the new list with the address held
     * before this call. The incoming selected address is then stored as given, and setUi redraws
     * with the new values.
     */
    public void setFlags(boolean isMember,
                         boolean shouldHideView,
                         MobileConfig.ShippingOption shippingOption,
                         boolean arePricesBasedOffStore,
                         boolean shouldShowDeletionIconAddresses,
                         String customerId,
                         AddressFacade addressFacade,
                         List<CustomerAddressModel> addresses,
                         CustomerAddressModel selectedCustomerAddress,
                         CustomerAddressModel selectedStoreAddress,
                         boolean hasShippingMethodTaxCall,
                         CheckoutFacade checkoutFacade,
                         String cartId,
                         boolean isAllShipToStore,
                         boolean isAndroidPay,
                         boolean hasPreviewOrder) {
        this.isMember = isMember;
        this.shouldHideView = shouldHideView;
        this.shippingOption = shippingOption;
        this.arePricesBasedOffStore = arePricesBasedOffStore;
        this.shouldShowDeletionIconAddresses = shouldShowDeletionIconAddresses;
        this.customerId = customerId;
        setAddressMemberShipToHomeList(addresses);
        this.selectedStoreAddress = selectedStoreAddress;
        this.selectedCustomerAddress = selectedCustomerAddress;
        this.addressFacade = addressFacade;
        this.hasShippingMethodTaxCall = hasShippingMethodTaxCall;
        this.checkoutFacade = checkoutFacade;
        this.cartId = cartId;
        this.isAllShipToStore = isAllShipToStore;
        this.isAndroidPay = isAndroidPay;
        this.hasPreviewOrder = hasPreviewOrder;
        setUi();
    }

    /**
     * Clears and refills the shared list, so it throws if customerAddresses is null. A held home
     * address that is neither equal to any entry nor matched by id through PSUtils is dropped.
     * Dropping it also clears the method selection and redraws.
     */
    public void setAddressMemberShipToHomeList(List<CustomerAddressModel> customerAddresses) {
        addressMemberShipToHomeList.clear();
        addressMemberShipToHomeList.addAll(customerAddresses);

        if (selectedCustomerAddress != null && !addressMemberShipToHomeList.contains(selectedCustomerAddress) &&
                !PSUtils.checkSelectedAddressWithId(customerAddresses, selectedCustomerAddress)) {
            selectedCustomerAddress = null;
            setSelectedShippingMethodAndUi(null);
            setUi();
        }
    }

    /**
     * A negative index keeps whatever selection the refresh left. Any other index must be below
     * the new list size, or get throws IndexOutOfBoundsException. Unlike the selector rows, this
     * path does not call prepareCart.
     */
    public void setSelectedAddressForHome(List<CustomerAddressModel> addressList, int deleteCardIndex) {
        setAddressMemberShipToHomeList(addressList);
        if (deleteCardIndex >= 0) {
            selectedCustomerAddress = addressMemberShipToHomeList.get(deleteCardIndex);
            setShippingAddressView();
        }
    }

    /**
     * Stores the address in the field for the current mode and redraws it, but leaves cart
     * preparation to the caller.
     */
    public void setSelectedAddress(CustomerAddressModel address) {
        if (isShipToHome()) {
            selectedCustomerAddress = address;
        } else {
            selectedStoreAddress = address;
        }
        setShippingAddressView();
    }

    /**
     * Ignored in store mode. In home mode prepareCart runs only when the address differs by equals
     * from the one held, so passing the same address twice redraws both times but prepares the
     * cart once.
     */
    public void setSelectedAddressForAndroidPay(CustomerAddressModel address) {
        if (isShipToHome()) {
            CustomerAddressModel oldAddress = selectedCustomerAddress;
            selectedCustomerAddress = address;
            setShippingAddressView();

            if (oldAddress == null || !oldAddress.equals(address)) {
                host.prepareCart();
            }
        }
    }

    /**
     * Picks the first method whose tax is already known. It leaves the selection unchanged if none
     * has tax, and it sets the field directly without updating the label.
     */
    public void setShippingMethodModelForAllShipToStore() {
        if (!isAllShipToStore) {
            return;
        }

        for (ShippingMethodModel item : shippingMethods) {
            if (item.getTax() == null) {
                continue;
            }

            selectedShippingMethod = item;
            break;
        }
    }

    public void updateCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setShippingMethods(List<ShippingMethodModel> shippingMethods,
                                   BigDecimal giftCardRemainingTotal,
                                   BigDecimal giftCardAppliedTotal,
                                   String defaultShippingDisclaimer,
                                   boolean forceSelect) {
        // The field is qualified with this because the parameter has the same name; the list is
        // cleared even when the incoming list is null or empty.
        this.shippingMethods.clear();

        this.giftCardRemainingTotal = giftCardRemainingTotal;
        this.giftCardAppliedTotal = giftCardAppliedTotal;
        shippingDisclaimer = defaultShippingDisclaimer;

        // The disclaimer is shown whenever it is non-empty, whether or not any methods arrived.
        if (!TextUtils.isEmpty(shippingDisclaimer)) {
            shippingMethodEstimateDeliveryDisclaimerTV.setText(shippingDisclaimer);
            shippingMethodEstimateDeliveryDisclaimerTV.setVisibility(VISIBLE);
        } else {
            shippingMethodEstimateDeliveryDisclaimerTV.setVisibility(GONE);
        }

        if (shippingMethods != null && !shippingMethods.isEmpty()) {
            this.shippingMethods.addAll(shippingMethods);
            // With a preview order the list is kept for the picker, but the label returns to its
            // placeholder unless the caller forces a selection.
            if (hasPreviewOrder && !forceSelect) {
                setSelectedShippingMethodAndUi(null);
                return;
            }

            // If the previous choice is equal to an incoming method, it stays as-is with no tax
            // call. If it only shares an id, the incoming object replaces it and is sent for tax
            // pricing, since it may arrive without tax.
            if (selectedShippingMethod != null) {
                boolean hasMatched = false;

                for (ShippingMethodModel incomingMethod : shippingMethods) {
                    if (selectedShippingMethod.equals(incomingMethod)) {
                        setSelectedShippingMethodAndUi(selectedShippingMethod);
                        hasMatched = true;
                        break;
                    } else if (!TextUtils.isEmpty(selectedShippingMethod.getShippingMethodId()) &&
                            selectedShippingMethod.getShippingMethodId().equals(incomingMethod.getShippingMethodId())) {

                        setSelectedShippingMethodAndUi(incomingMethod);
                        getTaxForSelectedShippingMethod();
                        hasMatched = true;
                        break;
                    }
                }

                // Nothing matched, and the list is known to be non-empty here, so the first
                // incoming method is selected and priced.
                if (!hasMatched) {
                    setSelectedShippingMethodAndUi(!shippingMethods.isEmpty() ? shippingMethods.get(0) : null);
                    getTaxForSelectedShippingMethod();
                }
            } else {
                // With no prior choice, the first method that already carries both tax and price
                // is selected without a tax call or host notification. For example, [A without
                // tax, B with tax and price] selects B.
                boolean hasMatched = false;
                for (ShippingMethodModel model : shippingMethods) {
                    if (model.getTax() != null && model.getPrice() != null) {
                        setSelectedShippingMethodAndUi(model);
                        hasMatched = true;
                        break;
                    }
                }

                // If none is priced, the first method is selected and sent for tax pricing, which
                // also reports gift card totals to the host.
                if (!hasMatched) {
                    setSelectedShippingMethodAndUi(!shippingMethods.isEmpty() ? shippingMethods.get(0) : null);
                    getTaxForSelectedShippingMethod();
                }
            }
        } else {
            setSelectedShippingMethodAndUi(null);
        }
    }

    /**
     * A null model clears the selection and restores the placeholder. Otherwise the label reads
     * the name followed by the MoneyHelper-formatted price in parentheses, and the delivery
     * estimate line appears only when the estimate is non-empty.
     */
    public void setSelectedShippingMethodAndUi(ShippingMethodModel model) {
        selectedShippingMethod = model;
        if (selectedShippingMethod != null) {
            String prettyPrice = MoneyHelper.bigDecimalToMoneyString(selectedShippingMethod.getPrice(),
                    selectedShippingMethod.getCurrencyCode());
            shippingMethodTextView.setText(selectedShippingMethod.getName() + " (" + prettyPrice + ")");
            if (!TextUtils.isEmpty(selectedShippingMethod.getDeliveryEstimate())) {
                shippingMethodEstimateDeliveryTV.setText(selectedShippingMethod.getDeliveryEstimate());
                shippingMethodEstimateDeliveryTV.setVisibility(VISIBLE);
            } else {
                shippingMethodEstimateDeliveryTV.setVisibility(GONE);
            }
        } else {
            setShippingMethodToInialState();
        }
    }

    /**
     * The disclaimer is re-applied here because setShippingMethods may have replaced it since the
     * disclaimer view was last set.
     */
    private void setShippingMethodToInialState() {
        shippingMethodTextView.setText(R.string.view_shipping_method_dlg);
        shippingMethodEstimateDeliveryTV.setVisibility(GONE);
        if (!TextUtils.isEmpty(shippingDisclaimer)) {
            shippingMethodEstimateDeliveryDisclaimerTV.setText(shippingDisclaimer);
            shippingMethodEstimateDeliveryDisclaimerTV.setVisibility(VISIBLE);
        } else {
            shippingMethodEstimateDeliveryDisclaimerTV.setVisibility(GONE);
        }
    }

    /**
     * Runs once from init with default flags and again from setFlags. It only hides views and
     * never makes them visible again, so a view hidden on an earlier call stays hidden.
     */
    private void setUi() {
        if (shouldHideView) {
            this.setVisibility(GONE);
        }

        if (shippingOption != MobileConfig.ShippingOption.BOTH) {
            shipToHomeOrStoreContainer.setVisibility(GONE);
        }

        // A store-only configuration forces the store radio on, so isShipToHome reports false from
        // then on.
        if (shippingOption == MobileConfig.ShippingOption.SHIP_TO_STORE) {
            shipToStoreButton.setChecked(true);
            shipToHomeButton.setChecked(false);
        }

        setShippingAddressView();

        // With store-based prices in store mode, tapping the address does nothing, so the chevron
        // hint is removed.
        if (!isShipToHome() && arePricesBasedOffStore) {
            rightChevron.setVisibility(GONE);
        }
    }

    private void init() {
        // The bound fields are still null on a fresh instance, so inflation and binding happen
        // before any of them is used.
        if (addressView == null) {
            inflate(getContext(), R.layout.layout_shipping_view, this);
            ButterKnife.bind(this, getRootView());
        }

        Context context = getContext();
        if (context instanceof Host) {
            host = (Host) context;
        } else {
            throw new IllegalStateException("Activity must implement ShippingView.Host");
        }

        setUi();
    }

    /**
     * Missing addresses also empty the method list, so the picker stays closed until new methods
     * arrive. The selected method itself is not cleared here.
     */
    private void setShippingAddressView() {
        if (isShipToHome()) {
            if (selectedCustomerAddress != null) {
                addressView.setAddress(selectedCustomerAddress);
                addressView.setVisibility(VISIBLE);
                addressPlaceholderTextview.setVisibility(GONE);
            } else {
                addressView.setAddress(null);
                shippingMethods.clear();
                addressPlaceholderTextview.setText(R.string.ui_checkout_no_shipping_address_placeholder);
                addressPlaceholderTextview.setVisibility(VISIBLE);
                addressView.setVisibility(GONE);
            }
        } else {
            if (selectedStoreAddress != null) {
                addressView.setAddress(selectedStoreAddress);
                addressView.setVisibility(VISIBLE);
                addressPlaceholderTextview.setVisibility(GONE);
            } else {
                addressView.setAddress(null);
                shippingMethods.clear();
                addressPlaceholderTextview.setText(R.string.ui_checkout_no_store_address_placeholder);
                addressPlaceholderTextview.setVisibility(VISIBLE);
                addressView.setVisibility(GONE);
            }
        }
    }

    /**
     * By the time this runs, the click has already checked the store radio, so
     * setShippingAddressView draws the store address. The method list and selection are reset
     * before the host rebuilds the cart for the new mode.
     */
    @OnClick(R.id.cb_store)
    public void shipToStoreOnClick() {
        CalvaFenApplication.getInstance().getAnalyticsHelper()
                .sendEvent(new AnalyticsEvent("CHECKOUT", Category.NAVIGATION, Action.SHIP_TO_STORE_SELECTED, "", 0));

        shippingMethods.clear();
        setSelectedShippingMethodAndUi(null);
        setShippingAddressView();

        host.prepareCart();
    }

    /**
     * Same reset as store mode, without the analytics event.
     */
    @OnClick(R.id.cb_home)
    public void shipToHomeOnClick() {
        shippingMethods.clear();
        setSelectedShippingMethodAndUi(null);
        setShippingAddressView();

        host.prepareCart();
    }

    /**
     * In store mode with store-based pricing the tap is ignored. Otherwise store mode opens the
     * host's store flow. Home mode prefers Android Pay, then the member address selector, then the
     * guest flow.
     */
    @OnClick(R.id.address_view)
    public void shippingAddressOnClick() {
        if (!isShipToHome() && arePricesBasedOffStore) {
            rightChevron.setVisibility(GONE);
            return;
        }

        if (!isShipToHome()) {
            host.shipToStoreOnClick();
        } else {
            if (isAndroidPay) {
                host.requestAndroidPay();
            } else if (isMember && isShipToHome()) {
                /*
                 Analytics call for manage shipping address
                 */
                Map<Object, Object> map = new HashMap<>();
                map.put(Property.PAGE_CATEGORY_VALUE, "Checkout");
                CalvaFenApplication.getInstance().getAnalyticsHelper().
                        sendEventWithData(new AnalyticsEvent("Checkout:manage_shipping_address",
                                Category.NAVIGATION, Action.MANAGE_SHIPPING_ADDRESS, null, 0), map);

                // A member with no saved addresses goes straight to the host's add flow. Otherwise
                // the dialog is created before its content, so the row listeners built in
                // makeAlertDialog can dismiss it.
                if (addressMemberShipToHomeList.isEmpty()) {
                    host.memberShipToHomeOnClick();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setTitle(R.string.view_address_selector_dlg)
                            .create();

                    dialog.setView(makeAlertDialog(dialog));
                    dialog.show();
                }
            } else if (!isMember && isShipToHome()) {
                host.guestShipToHomeOnClick();
            }
        }
    }

    @OnClick(R.id.shipping_method_view)
    public void shippingMethodsView() {
        // A visible progress view means a tax request is in flight, so the picker is not opened
        // until it returns.
        if (shippingMethodProgress.getVisibility() == VISIBLE) {
            return;
        }

        if (shippingMethods.isEmpty()) {
            ErrorHelper.alertUser(R.string.view_shipping_method_no_data_msg);
            return;
        }

        // The tag lookup stops a second picker from stacking on one that is already showing. A
        // store id is sent only in store mode.
        if (getContext() instanceof Activity && ((AppCompatActivity) getContext()).getSupportFragmentManager() != null &&
                ((AppCompatActivity) getContext()).getSupportFragmentManager().findFragmentByTag("ShippingMethodDialog") == null) {
            String storeId = null;
            if (!isShipToHome() && getSelectedAddress() != null) {
                storeId = getSelectedAddress().getStoreId();
            }
            ShippingMethodDialog dialog = ShippingMethodDialog
                    .newInstance(cartId,
                            customerId,
                            isMember,
                            storeId,
                            hasShippingMethodTaxCall,
                            giftCardRemainingTotal,
                            giftCardAppliedTotal);

            PSUtils.showDialogFragment(((AppCompatActivity) getContext()).getSupportFragmentManager(), dialog,
                    "ShippingMethodDialog");
        }
    }

    public boolean isShipToHome() {
        return shipToHomeButton.isChecked();
    }

    /**
     * This is the address the address view was last given, so it follows the current mode and is
     * null while the placeholder is shown.
     */
    public CustomerAddressModel getSelectedAddress() {
        return addressView.getAddress();
    }

    public CustomerAddressModel getSelectedCustomerAddress() {
        return selectedCustomerAddress;
    }

    public ShippingMethodModel getShippingMethod() {
        return selectedShippingMethod;
    }

    public List<ShippingMethodModel> getShippingMethods() {
        return shippingMethods;
    }

    public void setAndroidPay(boolean isAndroidPay) {
        this.isAndroidPay = isAndroidPay;
    }

    /**
     * Skips the request and reports the current gift card totals when tax calls are off, nothing
     * is selected, or the selection already has both tax and price.
     */
    private void getTaxForSelectedShippingMethod() {
        if (!hasShippingMethodTaxCall || selectedShippingMethod == null ||
                (selectedShippingMethod != null && selectedShippingMethod.getTax() != null &&
                selectedShippingMethod.getPrice() != null)) {
            host.setFromShippingMethodCall(this.giftCardRemainingTotal, this.giftCardAppliedTotal);
            return;
        }

        // The id is captured before the next lines reset the selection to null, since
        // setSelectedShippingMethodAndUi(null) clears selectedShippingMethod and the response is
        // matched against this id.
        final String shippingMethodId = selectedShippingMethod.getShippingMethodId();
        shippingMethodProgress.setVisibility(VISIBLE);
        shippingMethodTextView.setVisibility(GONE);
        setSelectedShippingMethodAndUi(null);

        Double giftCardRemainingTotal = this.giftCardRemainingTotal != null ?
                this.giftCardRemainingTotal.doubleValue() : 0.0;
        Double giftCardAppliedTotal = this.giftCardAppliedTotal != null ? this.giftCardAppliedTotal.doubleValue() : 0.0;

        // The response replaces the whole method list, and the method with the captured id is
        // re-selected. If no method has that id, the selection stays null from the reset above,
        // and the host still receives the gift card totals from the response.
        Response.Listener<SelectedCartShippingMethodResponse> listener = response -> {
            shippingMethods.clear();
            shippingMethods.addAll(response.getShippingMethodModelList());

            // An empty id cannot be matched, so the selection stays cleared and the host is not
            // notified.
            if (TextUtils.isEmpty(shippingMethodId)) {
                setSelectedShippingMethodAndUi(null);
                shippingMethodProgress.setVisibility(GONE);
                shippingMethodTextView.setVisibility(VISIBLE);
                return;
            }

            for (ShippingMethodModel incomingMethod : shippingMethods) {
                if (shippingMethodId.equals(incomingMethod.getShippingMethodId())) {
                    setSelectedShippingMethodAndUi(incomingMethod);
                    break;
                }
            }
            host.setFromShippingMethodCall(response.getGiftCardRemainingTotal(),
                    response.getGiftCardAppliedTotal());
            shippingMethodProgress.setVisibility(GONE);
            shippingMethodTextView.setVisibility(VISIBLE);
        };

        // On failure only the spinner and label are restored; the selection stays null, so the
        // label shows the placeholder text.
        PSErrorListener errorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse psErrorResponse) {
                shippingMethodProgress.setVisibility(GONE);
                shippingMethodTextView.setVisibility(VISIBLE);
            }
        };

        // A store id is sent only in store mode, and only when an address is shown.
        String storeId = null;
        if (!isShipToHome() && getSelectedAddress() != null) {
            storeId = getSelectedAddress().getStoreId();
        }

        checkoutFacade.getShippingMethodTax(isMember, CartManager.getCartSession(), customerId, cartId,
                shippingMethodId, giftCardRemainingTotal, giftCardAppliedTotal, storeId,
                listener, errorListener);
    }

    /**
     * Builds one row per saved address, pre-checking the row whose address equals the shown
     * address or matches it by id, then adds an add-address row at the end. Each row's listener
     * reads the address at its build-time position, so the rows stay tied to the list's order
     * while the dialog is open.
     */
    private View makeAlertDialog(AlertDialog dialog) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View alertView = View.inflate(getContext(), R.layout.view_address_selector_alert, null);
        View progressBar = alertView.findViewById(R.id.progressBar);
        LinearLayout addressList = alertView.findViewById(R.id.list);

        List<View> addressViews = new ArrayList<>();
        List<View> checkboxViews = new ArrayList<>();
        // Creates views for each address in the list
        for (int i = 0; i < addressMemberShipToHomeList.size(); i++) {
            CustomerAddressModel address = addressMemberShipToHomeList.get(i);
            View addressOptionView = inflater.inflate(R.layout.view_address_selector_address_option,
                    addressList, false);

            AddressView addressView = addressOptionView.findViewById(R.id.address_view);
            addressView.setAddress(address);
            RadioButton radioButton = addressOptionView.findViewById(R.id.radio_button);

            if (getSelectedAddress() != null &&
                    (getSelectedAddress().equals(address) ||
                            PSUtils.checkSelectedAddressWithId(address, getSelectedAddress()))) {
                radioButton.setChecked(true);
            }

            // Marks the row's address view as the label for its radio button, so accessibility
            // services read the address for the button.
            addressView.setLabelFor(R.id.radio_button);

            addressList.addView(addressOptionView);
            checkboxViews.add(radioButton);
            addressViews.add(addressView);

            if (shouldShowDeletionIconAddresses) {
                ImageView deleteIcon = addressOptionView.findViewById(R.id.image);
                setDeleteUI(deleteIcon, progressBar, address, dialog, AddressHelper.getAddressText(address));
            }
        }

        // Create & add one more "option" which opens up the dialog to add a new address
        View addAddressOptionView = inflater.inflate(R.layout.view_address_selector_add_address_option,
                addressList, false);
        // Dismisses the selector before the host opens its add-address flow.
        addAddressOptionView.setOnClickListener(view -> {
            dialog.dismiss();
            host.memberShipToHomeOnClick();
        });
        addressList.addView(addAddressOptionView);

        for (int i = 0; i < addressViews.size(); i++) {
            final int finalI = i;
            // The same listener serves the address and its radio. It stores the choice, redraws,
            // asks the host to rebuild the cart, then closes the selector.
            View.OnClickListener listener = view -> {
                selectedCustomerAddress = addressMemberShipToHomeList.get(finalI);
                setShippingAddressView();
                host.prepareCart();
                dialog.dismiss();
            };

            View adressView = addressViews.get(i);
            View checkButton = checkboxViews.get(i);
            adressView.setOnClickListener(listener);
            checkButton.setOnClickListener(listener);
        }

        return alertView;
    }

    /**
     * The content description includes the address text, so screen readers name the address each
     * trash icon deletes.
     */
    private void setDeleteUI(ImageView deleteIcon,
                             View progressBar,
                             CustomerAddressModel address,
                             AlertDialog alertDialog, String addressText) {
        deleteIcon.setImageResource(R.drawable.ic_trash);
        deleteIcon.setContentDescription(deleteIcon.getContext().getString(R.string.place_order_delete_address,
                addressText));
        deleteIcon.setOnClickListener(view -> {
            AlertDialog confirmDialog = createConfirmDialog(getContext(), progressBar, address, alertDialog);
            if (confirmDialog != null) {
                confirmDialog.show();
            }
        });
    }

    /**
     * On confirm the dialog shows the selector's spinner and asks addressFacade to remove the
     * address. If the response is non-null, the local list is cleared. It is refilled and reported
     * to the host only when the response carries an address list, so a null list leaves the local
     * list empty without telling the host.
     */
    private AlertDialog createConfirmDialog(Context context, View progressBar, CustomerAddressModel address,
                                            AlertDialog alertDialog) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.ui_account_manage_addresses_delete_confirm_dlg)
                .setNegativeButton(R.string.ui_account_manage_cards_delete_confirm_dlg_neg, null)
                .setPositiveButton(R.string.ui_account_manage_addresses_delete_confirm_dlg_pos,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(VISIBLE);
                                if (address != null) {
                                    addressFacade.removeAddress(customerId,
                                            address,
                                            response -> {
                                                if (response != null) {
                                                    addressMemberShipToHomeList.clear();
                                                    if (response.getAddressList() != null) {
                                                        setAddressMemberShipToHomeList(response.getAddressList());
                                                        host.deletedMemberAddress(addressMemberShipToHomeList);
                                                    }
                                                }
                                                // The selector may already be closed when the
                                                // response arrives; the spinner and dismissal apply
                                                // only while it is still open.
                                                if (!alertDialog.isShowing()) {
                                                    return;
                                                }
                                                progressBar.setVisibility(GONE);
                                                alertDialog.dismiss();
                                            }, new PSErrorListener() {
                                                @Override
                                                public void onError(PSErrorResponse psErrorResponse) {
                                                    // Base error handling runs first. The selector stays
                                                    // open with an error message, so the user can retry
                                                    // or choose another address.
                                                    super.onError(psErrorResponse);
                                                    if (!alertDialog.isShowing()) {
                                                        return;
                                                    }
                                                    progressBar.setVisibility(GONE);
                                                    ErrorHelper.alertUser(R.string.view_address_selector_error_deleting);
                                                }
                                            });
                                } else {
                                    // Without an address there is nothing to send, so an error is
                                    // shown straight away.
                                    ErrorHelper.alertUser(R.string.view_address_selector_error_deleting);
                                }
                            }
                        })
                .create();
    }
}
