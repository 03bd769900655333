package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Promotions;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * View that lists the applied coupon codes and offers a card to add new ones.
 */

public class CouponCodeView extends FrameLayout {

    @BindView(R.id.promotions_list) LinearLayout promotionsListView;

    // the host activity, which must implement the listener
    UpdateCartResponseListener updateCartResponseListener;
    private CheckoutFacade checkoutFacade;
    private MobileConfig mobileConfig;
    int maxCouponCount;

    public CouponCodeView(Context context) {
        super(context);
        init();
    }

    public CouponCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.coupon_view, this);
        // Binding runs against the root view, so the promotions list must be found there after the
        // layout above is inflated into this frame.
        ButterKnife.bind(this, getRootView());
        // Fails fast during inflation: every callback in this view goes through the host listener,
        // so a host that does not implement it cannot use the view at all.
        if (!(getContext() instanceof UpdateCartResponseListener)) {
            throw new IllegalStateException("Activity must implement Update cart listener");
        }
        updateCartResponseListener = (UpdateCartResponseListener) getContext();
    }

    /**
     * Call this method when the coupon code container view needs to be updated. The appropriate
     * flags are set and the coupon layout is updated
     *
     * @param cartResponse cart response object is used to get the coupon code list
     * @param shouldShow   whether the coupon view should be shown
     * @param maxCouponCount  restricting the no. of coupon codes that can be applied, -1 for no limit
     * @param mobileConfig the config passed to the prepare order call
     * @param checkoutFacade the checkoutFacade used to call update order
     *
     * Parent views can set the max amount of coupon codes that can be applied
     */
    public void setFlags(boolean shouldShow, int maxCouponCount, CartResponse cartResponse,
                         MobileConfig mobileConfig, CheckoutFacade checkoutFacade) {
        // When hidden, the previous limit, facade and config are kept, so a later updateUI call
        // still uses them.
        if (shouldShow) {
            this.setVisibility(VISIBLE);
            this.maxCouponCount = maxCouponCount;
            this.checkoutFacade = checkoutFacade;
            this.mobileConfig = mobileConfig;
            updateUI(cartResponse);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Method responsible for updating the coupon listing and addition of the card to add new
     * coupons
     */
    public void updateUI(CartResponse cartResponse) {
        promotionsListView.removeAllViews();
        // Promotions from the response are merged into the CartManager list first, so the loop
        // below also draws codes that were only known to the server.
        if (cartResponse != null && cartResponse.getPromotionsList() != null && !cartResponse.getPromotionsList().isEmpty()) {
            CartManager.addCouponCodeToList(cartResponse.getPromotionsList());
        }

        View couponView;
        for (String couponCode : CartManager.getCouponCodes()) {
            // With a null response every saved code is still drawn, just without any error text.
            Promotions appliedCouponObject = cartResponse != null ? cartResponse.getCouponObjectFromList(couponCode) : null;
            if (appliedCouponObject != null) {
                couponView = appliedCouponView(appliedCouponObject.getCode(), false,
                        appliedCouponObject.getErrorMessage());
            } else {
                // coupon code not found in the response is shown without an error message
                couponView = appliedCouponView(couponCode, false, "");
            }
            if (couponView != null) {
                LayoutUtils.setListItemBottomMargin(couponView, this.getContext());
                promotionsListView.addView(couponView);
            }
        }

        // One-time codes are drawn after the regular codes and are never counted against
        // maxCouponCount.
        if (!CartManager.getOneTimePromoCodes().isEmpty()) {
            for (String couponCode : CartManager.getOneTimePromoCodes()) {
                String errMsg = cartResponse == null ? null : cartResponse.getErrorMessageForCouponCode(couponCode);
                couponView = appliedCouponView(couponCode, true, errMsg);
                LayoutUtils.setListItemBottomMargin(couponView, this.getContext());
                promotionsListView.addView(couponView);
            }
        }

        // The add card appears only while there is room: with a limit of 3 and 2 saved codes it is
        // shown, with 3 it is not. -1 always shows it.
        if (maxCouponCount == -1 || maxCouponCount > CartManager.getCouponCodes().size()) {
            couponView = renderCouponView();
            LayoutUtils.setListItemBottomMargin(couponView, this.getContext());
            promotionsListView.addView(couponView);
        }
    }

    /**
     * Method to dynamically create a view holding the applied coupon code, i.e the text view holding the coupon
     * code and its error message and the view to discard the coupon code.
     *
     * @param couponCode the coupon code to add to the view
     * @param oneTime whether coupon code is one time or not
     * @param errorMessage the error message for error display
     * @return the couponView holding inflated layout and referenced with the parameters passed
     */
    private View appliedCouponView(String couponCode, boolean oneTime, String errorMessage) {
        ViewGroup couponView = (ViewGroup) inflate(getContext(), R.layout.activity_checkout_coupon, null);
        // isAdded is false here so that redrawing a saved list never appends extra add cards;
        // updateUI adds the single add card itself.
        couponApplied(couponView, couponCode, false, oneTime, errorMessage);
        return couponView;
    }

    /**
     * Inflates the coupon layout and sets up view to add the coupon code
     */
    final View renderCouponView() {
        ViewGroup couponView = (ViewGroup) inflate(getContext(), R.layout.activity_checkout_coupon, null);
        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(couponView);
        final EditText etCoupon = couponView.findViewById(R.id.et_coupon);
        couponView.findViewById(R.id.btn_apply_coupon).setOnClickListener(v -> {
            // The empty check runs on the raw text, so input made only of spaces gets past it and
            // is caught by the trimmed check below without any message.
            if (etCoupon.getText() == null || etCoupon.getText().toString().isEmpty()) {
                ErrorHelper.alertUser(getResources().getString(R.string.ui_checkout_coupon_code_empty));
                return;
            }

            // The keyboard is hidden before the request so the progress indicator and alerts are
            // not covered.
            PSUtils.hideKeyboard(couponView.getContext(), couponView);

            String couponCode = etCoupon.getText().toString().trim();
            if (!TextUtils.isEmpty(couponCode)) {
                //check for duplicates
                List<String> couponCodeList = CartManager.getCouponCodes();
                // Duplicates are compared on the trimmed code and are exact, case-sensitive
                // matches.
                if (couponCodeList != null && couponCodeList.contains(couponCode)) {
                    etCoupon.setText("");
                    ErrorHelper.alertUser(getResources().getString(R.string.ui_checkout_coupon_code_duplicate));
                } else {
                    // The code is saved before the request because the prepare order request is
                    // built from the CartManager state; the error path removes it again.
                    CartManager.saveCouponCode(couponCode);
                    applyCoupon(couponView, couponCode);
                }
            }
        });
        return couponView;
    }

    /**
     * Method responsible for initiating an update order call when a user clicks on the "Add" button
     */
    private void applyCoupon(View couponView, String couponCode) {
        EditText etCoupon = couponView.findViewById(R.id.et_coupon);
        updateOrderInternal(new Response.Listener<CartResponse>() {
            @Override
            public void onResponse(CartResponse response) {
                Map<Object, Object> eventVariables = new HashMap<>();
                eventVariables.put(Variable.COUPON_CODE_APPLIED, couponCode);
                CalvaFenApplication.getInstance().getAnalyticsHelper()
                        .sendEventWithData(new AnalyticsEvent(
                                "CART", Category.NAVIGATION,
                                Action.COUPON_APPLIED, couponCode, 0), eventVariables);
                // An empty promotions list in the response is treated as acceptance of the code
                // with no error message.
                if (response.getPromotionsList() != null
                        && !response.getPromotionsList().isEmpty()) {
                    CartManager.addCouponCodeToList(response.getPromotionsList());
                    Promotions appliedCouponObject = response.getCouponObjectFromList(couponCode);
                    if (appliedCouponObject != null) {
                        couponApplied(couponView, appliedCouponObject.getCode(), true, false,
                                appliedCouponObject.getErrorMessage());
                        // updating prepare order structure
                        updateCartResponseListener.onCartResponseSuccess(response, true);
                    } else {
                        // When the server returns promotions but none for this code, the card
                        // stays in input mode, the code is removed again and no success alert
                        // is shown.
                        CartManager.removeCouponCode(couponCode);
                        etCoupon.setText("");
                        // updating prepare order structure
                        updateCartResponseListener.onCartResponseSuccess(response, true);
                        updateCartResponseListener.hideProgress();
                        return;
                    }
                } else {
                    couponApplied(couponView, couponCode, true, false, "");
                    // updating prepare order structure
                    updateCartResponseListener.onCartResponseSuccess(response, true);
                }
                updateCartResponseListener.hideProgress();
                ErrorHelper.alertUser(R.string.coupon_applied_successfully);
            }
        }, new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse errorResponse) {
                // Rolls back the earlier save so a failed code does not stay in the cart state or
                // block a retry as a duplicate.
                CartManager.removeCouponCode(couponCode);
                etCoupon.setText("");
                if (!TextUtils.isEmpty(errorResponse.getErrorMessage())) {
                    etCoupon.setError(errorResponse.getErrorMessage());
                }
                updateCartResponseListener.hideProgress();
            }
        });
    }

    /**
     * Method responsible for creating views that contain Coupon code text and error message(if any), as well as
     * the view to discard the coupon code.
     *
     * This is used in the following circumstances:
     * 1) When creating an already saved coupon list dynamically from CartResponse object(i.e. from a PrepareOrder)
     * 2) When a new coupon is entered and clicked on "add"
     */
    private void couponApplied(View couponView, String couponCode, boolean isAdded, boolean oneTime,
                               String errorMessage) {
        ((TextView) couponView.findViewById(R.id.tv_coupon)).setText(couponCode);

        ImageView warningView = couponView.findViewById(R.id.coupon_warning_image);
        // The warning is only shown when there is text, and tapping it opens the full message in a
        // dialog.
        if (!TextUtils.isEmpty(errorMessage)) {
            // applied coupon codes that are invalid or have an error message should have their error visible
            warningView.setVisibility(View.VISIBLE);
            warningView.setOnClickListener(v -> showCouponErrorDialog(errorMessage));
        } else if (warningView != null) {
            warningView.setVisibility(View.GONE);
        }
        // Turns an input card into an applied card in place, so the same view object moves from
        // the add state to the applied state.
        couponView.findViewById(R.id.coupon_applied_frame).setVisibility(View.VISIBLE);
        couponView.findViewById(R.id.coupon_frame).setVisibility(View.GONE);

        // only add if the coupon code was added from a user click hence coupon code saved to list
        if (isAdded
                && (maxCouponCount == -1 || maxCouponCount > CartManager.getCouponCodes().size())) {
            View newCouponView = renderCouponView();
            LayoutUtils.setListItemBottomMargin(newCouponView, this.getContext());
            promotionsListView.addView(newCouponView);
        }

        couponView.findViewById(R.id.btn_discard_coupon).setOnClickListener(v -> {
            // One-time and regular codes live in separate CartManager lists, so the discard must
            // remove from the list the card was drawn from.
            if (oneTime) {
                CartManager.removeOneTimePromoCode(couponCode);
            } else {
                CartManager.removeCouponCode(couponCode);
            }
            updateOrderInternal(new Response.Listener<CartResponse>() {
                @Override
                public void onResponse(CartResponse response) {
                    Map<Object, Object> eventVariables = new HashMap<>();
                    eventVariables.put(Variable.COUPON_CODE_DISCARDED, couponCode);
                    CalvaFenApplication.getInstance().getAnalyticsHelper()
                            .sendEventWithData(new AnalyticsEvent(
                                            "CART",
                                            Category.NAVIGATION,
                                            Action.COUPON_DISCARDED, couponCode, 0),
                                    eventVariables);
                    // The discard happened before the request, so size plus one is the count
                    // before it: with a limit of 3 and 2 left, the add card had been hidden and is
                    // shown again.
                    if (maxCouponCount != -1
                            && CartManager.getCouponCodes().size() + 1 == maxCouponCount) {
                        // the limit was reached before this discard, so the add card is shown again
                        View v = renderCouponView();
                        LayoutUtils.setListItemBottomMargin(v, CouponCodeView.this.getContext());
                        promotionsListView.addView(v);
                    }

                    ErrorHelper.alertUser(R.string.coupon_removed_successfully);
                    // updating prepare order structure
                    updateCartResponseListener.onCartResponseSuccess(response, true);
                    updateCartResponseListener.hideProgress();
                }
            }, new PSErrorListener());

            // The card is hidden right after the request starts and stays hidden even if the
            // request fails, while the code remains removed.
            couponView.setVisibility(GONE);
        });
    }

    private void updateOrderInternal(Response.Listener<CartResponse> listener,
                                     PSErrorListener errorListener) {
        // Every coupon change goes through a full prepare order call built from the host's current
        // cart request.
        updateCartResponseListener.showProgress();
        checkoutFacade.callPrepareOrder(mobileConfig,
                UserAccountController.getUserCustomerIdOrBlank(), false,
                this.updateCartResponseListener.getCartRequestBase().build(),
                new Response.Listener<CartResponse>() {
                    @Override
                    public void onResponse(CartResponse response) {
                        listener.onResponse(response);
                    }
                },
                new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse errorResponse) {
                        // The host is told of every error before the caller's own handler, and the
                        // user then gets either a login prompt or an alert.
                        updateCartResponseListener.onCartResponseError(errorResponse);
                        errorListener.onError(errorResponse);
                        // A session-expired code only prompts for login when a backend session is
                        // still marked valid; otherwise the message is shown as a plain alert.
                        if (BackendSessionController.hasValidBackendSession()
                                && errorResponse.getErrorCode() != null
                                && errorResponse.getErrorCode().equals("SESSION_EXPIRED")) {
                            UserProfileManager.promptForExpiredLogin((Activity) getContext());
                        } else {
                            ErrorHelper.alertUser(errorResponse.getErrorMessage());
                        }
                    }
                });
    }

    private void showCouponErrorDialog(String errorMessage) {
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.coupon_error_title))
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ui_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
