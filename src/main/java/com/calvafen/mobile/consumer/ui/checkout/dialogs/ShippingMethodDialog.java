/*
 * Shows a checkout dialog that lists the shipping methods the hosting activity supplies, lets the
 * user pick one, and reports the choice back to that activity. newInstance packs cart, customer,
 * store, membership, the tax-call flag and the gift-card totals into arguments, and onCreateView
 * reads them back after binding the views. onViewCreated renders one row per method through
 * ItemViewHolder, and the rows share selectedShippingMethod and selectedRadioButton with the
 * dialog so that only one radio button stays checked. On the main button, the choice either goes
 * straight to the host or, when a tax call is needed and the method lacks tax or price, is first
 * priced through CheckoutFacade, whose response goes to the host before the dialog closes.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.SelectedCartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ShippingMethodModel;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.android.support.AndroidSupportInjection;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class ShippingMethodDialog extends CheckoutDialog {

    /**
     * newInstance writes the arguments under these keys and onCreateView reads them back.
     */
    private static final String ARGS_CART_ID = "ARGS_CART_ID";
    private static final String ARGS_CUSTOMER_ID = "ARGS_CUSTOMER_ID";
    private static final String ARGS_IS_MEMBER = "ARGS_IS_MEMBER";
    private static final String ARGS_STORE_ID = "ARGS_STORE_ID";
    private static final String ARGS_HAS_SHIPPING_METHOD_TAX_CALL = "ARGS_HAS_SHIPPING_METHOD_TAX_CALL";
    private static final String ARGS_GIFT_CARD_APPLIED_TOTAL = "ARGS_GIFT_CARD_APPLIED_TOTAL";
    private static final String ARGS_GIFT_CARD_REMAINING_TOTAL = "ARGS_GIFT_CARD_REMAINING_TOTAL";

    @BindView(R.id.dialog_shipping_method_cancel)
    ImageView cancelButton;
    @BindView(R.id.dialog_shipping_method_pay)
    TextView title;
    @BindView(R.id.dialog_shipping_method_container)
    ViewGroup contentsContainer;
    @BindView(R.id.dialog_shipping_method_sv)
    ScrollView sv;
    @BindView(R.id.dialog_shipping_method_bottom_bar)
    View bottomBar;
    @BindView(R.id.dialog_shipping_method_list)
    LinearLayout shippingMethodsLL;
    @BindView(R.id.dialog_shipping_method_cod_disclaimer)
    TextView codDisclaimerTV;

    @Inject
    CheckoutFacade checkoutFacade;

    /**
     * Set while rendering from the current method and replaced on each row tap; while it is null,
     * the main button only shows an alert.
     */
    private ShippingMethodModel selectedShippingMethod;
    /**
     * The checked row button, kept so that a tap on another row can uncheck it.
     */
    private RadioButton selectedRadioButton;
    private String cartId;
    private String customerId;
    private boolean isMember;
    private String storeId;
    /**
     * When true, a chosen method that is missing tax or price is priced on the server before the
     * host is told.
     */
    private boolean hasShippingMethodTaxCall;
    /**
     * Stays null when no total was passed in the arguments.
     */
    private BigDecimal giftCardAppliedTotal;
    private BigDecimal giftCardRemainingTotal;

    /**
     * The activity, cast in onAttach; every render reads from it and every result goes to it.
     */
    private ShippingMethodDialog.Host shippingMethodDialogHost;

    /**
     * The activity showing this dialog must implement this, or onAttach throws.
     */
    public interface Host {
        /**
         * Called when the user confirms. The list is null when no server call was made; otherwise
         * it is the list the server returned.
         */
        void setFromShippingMethodCall(BigDecimal giftCardRemainingTotal, BigDecimal giftCardAppliedTotal,
                                       List<ShippingMethodModel> shippingMethodModels,
                                       ShippingMethodModel shippingMethodModel);
        List<ShippingMethodModel> getShippingMethods();
    }

    /**
     * Empty or null strings and null totals are left out of the bundle, so they read back as null,
     * while both booleans are always stored. Totals are stored as doubles, so 12.50 goes in as
     * 12.5 and is rebuilt as a BigDecimal in onCreateView.
     */
    public static ShippingMethodDialog newInstance(String cartId, String customerId, boolean isMember,
                                                   String storeId, boolean hasShippingMethodTaxCall,
                                                   BigDecimal giftCardRemaining, BigDecimal giftCardApplied) {
        Bundle bundle = new Bundle();
        ShippingMethodDialog pspd = new ShippingMethodDialog();
        if (!TextUtils.isEmpty(cartId)) {
            bundle.putString(ARGS_CART_ID, cartId);
        }
        if (!TextUtils.isEmpty((customerId))) {
            bundle.putString(ARGS_CUSTOMER_ID, customerId);
        }
        bundle.putBoolean(ARGS_IS_MEMBER, isMember);
        if (!TextUtils.isEmpty(storeId)) {
            bundle.putString(ARGS_STORE_ID, storeId);
        }
        bundle.putBoolean(ARGS_HAS_SHIPPING_METHOD_TAX_CALL, hasShippingMethodTaxCall);
        if (giftCardApplied != null) {
            bundle.putDouble(ARGS_GIFT_CARD_APPLIED_TOTAL, giftCardApplied.doubleValue());
        }
        if (giftCardRemaining != null) {
            bundle.putDouble(ARGS_GIFT_CARD_REMAINING_TOTAL, giftCardRemaining.doubleValue());
        }
        pspd.setArguments(bundle);
        return pspd;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so checkoutFacade is set before any later
        // lifecycle step.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        // Checking the host here makes an activity that does not implement Host fail at attach
        // time rather than later at render.
        if (getActivity() instanceof ShippingMethodDialog.Host) {
            shippingMethodDialogHost = (ShippingMethodDialog.Host) getActivity();
        } else {
            throw new RuntimeException("Must implement host");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shipping_methods, container);
        // Views must be bound first, because onViewCreated and renderShippingMethods use these
        // fields.
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            cartId = args.getString(ARGS_CART_ID);
            customerId = args.getString(ARGS_CUSTOMER_ID);
            isMember = args.getBoolean(ARGS_IS_MEMBER);
            storeId = args.getString(ARGS_STORE_ID);
            hasShippingMethodTaxCall = args.getBoolean(ARGS_HAS_SHIPPING_METHOD_TAX_CALL);
            // -1.0 marks a total that was not passed in
            double appliedTotalArg = args.getDouble(ARGS_GIFT_CARD_APPLIED_TOTAL, -1.0);
            if (appliedTotalArg != -1.0) {
                // Rereads the key and wraps the stored double; when the key is absent the field
                // stays null.
                giftCardAppliedTotal = new BigDecimal(args.getDouble(ARGS_GIFT_CARD_APPLIED_TOTAL));
            }
            double remainingTotalArg = args.getDouble(ARGS_GIFT_CARD_REMAINING_TOTAL, -1.0);
            if (remainingTotalArg != -1.0) {
                giftCardRemainingTotal = new BigDecimal(args.getDouble(ARGS_GIFT_CARD_REMAINING_TOTAL));
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        String disclaimer = mobileConfig.getCashOnDeliveryDisclaimer();
        // The cash-on-delivery note is shown only when the feature is enabled and the text is
        // non-empty; otherwise the view keeps its layout visibility.
        if (mobileConfig.isCashOnDeliveryEnabled() &&
                disclaimer != null &&
                !disclaimer.isEmpty()) {
            codDisclaimerTV.setText(disclaimer);
            codDisclaimerTV.setVisibility(View.VISIBLE);
        }

        // This runs after binding, because rendering fills shippingMethodsLL.
        renderShippingMethods();
    }

    @OnClick(R.id.dialog_shipping_method_main_cta)
    public void ctaOnClick() {
        getTaxForSelectedShippingMethod();
    }

    @OnClick(R.id.dialog_shipping_method_cancel)
    public void cancelOnClick(View v) {
        // dismissAllowingStateLoss closes the dialog even if the activity's state has already been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // This runs on every dismissal, including the one after a method is confirmed, not only on
        // cancel.
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(
                new AnalyticsEvent("checkout:shipping:close",
                        Category.NAVIGATION, Action.MANAGE_SHIPPING_METHOD_DIALOG_DISMISS, null,
                        0));
    }

    /**
     * Rebuilds the list from scratch: each host method gets a row followed by a one-dp grey
     * divider, and then the last divider is removed, so three methods give three rows and two
     * dividers. The method whose id matches the current shipping method id becomes the selection
     * before its row is bound, so that bind can check it.
     */
    private void renderShippingMethods() {
        // Clearing first stops repeated calls from stacking rows.
        shippingMethodsLL.removeAllViews();

        View lastDivider = null;
        List<ShippingMethodModel> shippingMethodList = shippingMethodDialogHost.getShippingMethods();
        for (ShippingMethodModel smm : shippingMethodList) {
            if (smm.getShippingMethodId().equals(host.getShippingMethodId())) {
                selectedShippingMethod = smm;
            }
            View shippingMethodListItem = getLayoutInflater().inflate(R.layout.view_shipping_method, null);

            ItemViewHolder ivh = new ItemViewHolder(shippingMethodListItem);
            ivh.bind(smm);

            shippingMethodsLL.addView(shippingMethodListItem);
            // Every row gets a divider; only the final one is taken away below.
            lastDivider = new View(getContext());
            lastDivider.setBackgroundResource(R.color.LightGrey);
            lastDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LayoutUtils.dpToPx(1, getContext())));
            shippingMethodsLL.addView(lastDivider);
        }

        // Remove the divider after the last item
        if (lastDivider != null) {
            shippingMethodsLL.removeView(lastDivider);
        }
    }

    /**
     * Binds one row and keeps its model, so that a tap can make it the dialog's selection. It is
     * an inner class because it writes the dialog's selection fields.
     */
    class ItemViewHolder {

        @BindView(R.id.shipping_method_radio_button)
        RadioButton checkbox;

        @BindView(R.id.shipping_method_name)
        TextView shippingMethodNameTv;

        @BindView(R.id.shipping_method_estimate_delivery)
        TextView shippingMethodEstimateTv;

        @BindView(R.id.shipping_method_price)
        TextView priceTv;

        private ShippingMethodModel shippingMethodModel;

        ItemViewHolder(View view) {
            // Binding must come before styling, because checkbox is null until then.
            ButterKnife.bind(this, view);

            LayoutUtils.styleCheckorRadioButton(checkbox, mc.getPrimaryButtonColor());
        }

        void bind(ShippingMethodModel smm) {
            // A null model leaves the row's texts unset and its model null.
            if (smm == null) {
                return;
            }

            shippingMethodModel = smm;

            // The price text is built from the method's price and currency code.
            String priceText = MoneyHelper.bigDecimalToMoneyString(smm.getPrice(),
                    smm.getCurrencyCode());
            shippingMethodNameTv.setText(smm.getName());
            priceTv.setText(priceText);
            // A blank estimate is hidden with GONE, so rows without an estimate take no space.
            if (!TextUtils.isEmpty(smm.getDeliveryEstimate())) {
                shippingMethodEstimateTv.setText(smm.getDeliveryEstimate());
                shippingMethodEstimateTv.setVisibility(View.VISIBLE);
            } else {
                shippingMethodEstimateTv.setVisibility(View.GONE);
            }
            // Only the row equal to the current selection starts checked and is recorded as
            // selectedRadioButton; every other row is unchecked explicitly.
            if (selectedShippingMethod != null && selectedShippingMethod.equals(smm)) {
                checkbox.setChecked(true);
                selectedRadioButton = checkbox;
                selectedShippingMethod = smm;
            } else {
                checkbox.setChecked(false);
            }
        }

        public RadioButton getCheckbox() { return checkbox; }

        @OnClick({R.id.shipping_method_radio_button, R.id.shipping_method_parent})
        void onParentSwitchClick() {
            checkbox.setChecked(true);
            if (selectedRadioButton != null && selectedRadioButton != checkbox) {
                selectedRadioButton.setChecked(false);
            }
            selectedRadioButton = checkbox;
            selectedShippingMethod = shippingMethodModel;
        }
    }

    private void getTaxForSelectedShippingMethod() {
        // With no selection, the user sees an alert and nothing is sent.
        if (selectedShippingMethod == null) {
            ErrorHelper.alertUser(R.string.shipping_method_select_method);
            return;
        }
        // The server is called only when the flag is set and the chosen method lacks tax or price.
        // Otherwise the host gets the dialog's own totals and the selection with a null list, and
        // the dialog closes.
        if (hasShippingMethodTaxCall && (selectedShippingMethod.getTax() == null
                || selectedShippingMethod.getPrice() == null)) {
            String shippingMethodId = selectedShippingMethod.getShippingMethodId();
            showProgressView();
            // A missing gift-card total is sent as 0.0.
            Double giftCardRemainingTotalDouble = 0.0;
            if (giftCardRemainingTotal != null) {
                giftCardRemainingTotalDouble = giftCardRemainingTotal.doubleValue();
            }
            Double giftCardAppliedTotalDouble = 0.0;
            if (giftCardAppliedTotal != null) {
                giftCardAppliedTotalDouble = giftCardAppliedTotal.doubleValue();
            }
            Response.Listener<SelectedCartShippingMethodResponse> responseListener =
                    response -> {
                        shippingMethodDialogHost.setFromShippingMethodCall(response.getGiftCardRemainingTotal(),
                                response.getGiftCardAppliedTotal(),
                                response.getShippingMethodModelList(),
                                response.getShippingMethodModelReplacement());
                        dismissAllowingStateLoss();
                        hideProgressView();
                    };
            // The error listener only hides the progress view, which leaves the dialog open for
            // another try.
            SimplePSErrorListener psErrorListener =
                    new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                            hideProgressView();
                        }
                    };
            checkoutFacade.getShippingMethodTax(isMember, CartManager.getCartSession(), customerId,
                    cartId, shippingMethodId, giftCardRemainingTotalDouble, giftCardAppliedTotalDouble,
                    storeId, responseListener, psErrorListener);
        } else {
            // Passes the totals from the arguments unchanged.
            shippingMethodDialogHost.setFromShippingMethodCall(giftCardRemainingTotal, giftCardAppliedTotal,
                    null, selectedShippingMethod);
            dismissAllowingStateLoss();
        }
    }

    /**
     * This and the following getters hand the bound views to CheckoutDialog.
     */
    @Override
    public TextView getTitleView() {
        return title;
    }

    @Override
    public ImageView getCloseIcon() {
        return cancelButton;
    }

    @Override
    public Integer getProgressText() {
        // The text shown in the progress view during the tax call.
        return R.string.ui_checkout_place_order_preparing_order_msg;
    }

    @Override
    public View getContentsContainer() {
        return contentsContainer;
    }

    @Override
    public ScrollView getTopLevelScrollView() {
        return sv;
    }

    @Override
    public View getBottomBar() {
        return bottomBar;
    }
}
