/*
 * Binds the PlaceOrderActivity layout to the activity's fields with ButterKnife's Utils helpers,
 * wires four views to its click handlers, then reads three boolean resources into flags. Binding
 * happens entirely in the constructor, so every required view must already exist in the given
 * source hierarchy when this object is created. The views that carry listeners are also kept here
 * so unbind can detach them; unbind then nulls every bound field and may be called only once.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.AddressSelectorView;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;
import com.calvafen.mobile.consumer.views.PaymentOptionSelectorView;
import com.calvafen.mobile.consumer.views.basic.PSEditText;
import com.calvafen.mobile.consumer.views.placeorder.CashRewardsView;
import com.calvafen.mobile.consumer.views.placeorder.InstallmentsPayView;
import com.calvafen.mobile.consumer.views.placeorder.ShippingView;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PlaceOrderActivity target;

  /**
   * These four fields are kept only so unbind can remove the listeners from the exact views they
   * were set on.
   */
  private View cashRewardsOnClickView;

  private View paypalBottomBarOnClickView;

  private View afterPayBottomBarOnClickView;

  private View installmentsOnClickView;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole content set on
   * the activity; calling this before the layout is set makes the first required lookup throw.
   */
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the field from its description
    // string, when the id is absent. The AsType variants also throw when the view has another
    // class, so a layout change that drops or retypes one of these ids fails at bind time.
    target.shippingView = Utils.findRequiredViewAsType(source, R.id.shipping_view, "field 'shippingView'", ShippingView.class);
    // Clickable views are looked up once as a plain View and then cast for the field, so one
    // object backs both the field and the listener.
    view = Utils.findRequiredView(source, R.id.cashrewards_view, "field 'cashRewardsView' and method 'cashRewardsOnClick'");
    target.cashRewardsView = Utils.castView(view, R.id.cashrewards_view, "field 'cashRewardsView'", CashRewardsView.class);
    cashRewardsOnClickView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run its re-enable step, so a quick double tap runs cashRewardsOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashRewardsOnClick();
      }
    });
    target.checkoutTotalsView = Utils.findRequiredViewAsType(source, R.id.totals_view, "field 'checkoutTotalsView'", CheckoutTotalsView.class);
    target.giftCardView = Utils.findRequiredViewAsType(source, R.id.gift_card_view, "field 'giftCardView'", CardView.class);
    target.rewardsHeader = Utils.findRequiredViewAsType(source, R.id.rewards_header, "field 'rewardsHeader'", TextView.class);
    target.rewardCardView = Utils.findRequiredViewAsType(source, R.id.reward_card_view, "field 'rewardCardView'", CardView.class);
    target.productsLayout = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'productsLayout'", ProductListView.class);
    target.giftCardsLayout = Utils.findRequiredViewAsType(source, R.id.gift_card_list, "field 'giftCardsLayout'", LinearLayout.class);
    target.billingAddressSelectorView = Utils.findRequiredViewAsType(source, R.id.billing_address_selector, "field 'billingAddressSelectorView'", AddressSelectorView.class);
    target.paymentOptionSelectorView = Utils.findRequiredViewAsType(source, R.id.payment_options_selector, "field 'paymentOptionSelectorView'", PaymentOptionSelectorView.class);
    target.cartThresholdMessageView = Utils.findRequiredViewAsType(source, R.id.cart_threshold_message_view, "field 'cartThresholdMessageView'", CartThresholdMessageView.class);
    target.numberRewardsTextView = Utils.findRequiredViewAsType(source, R.id.checkout_number_rewards, "field 'numberRewardsTextView'", TextView.class);
    target.totalRewardsTextView = Utils.findRequiredViewAsType(source, R.id.checkout_total_rewards, "field 'totalRewardsTextView'", TextView.class);
    target.rewardsDetailContainer = Utils.findRequiredView(source, R.id.checkout_reward_detail_container, "field 'rewardsDetailContainer'");
    target.billingAddressLayout = Utils.findRequiredViewAsType(source, R.id.billing_address_clickable_area, "field 'billingAddressLayout'", RelativeLayout.class);
    target.rewardsDisclaimerTextView = Utils.findRequiredViewAsType(source, R.id.rewards_disclaimer, "field 'rewardsDisclaimerTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.paypal_bottom_bar, "field 'paypalBottomBar' and method 'onClickPaypal'");
    target.paypalBottomBar = view;
    paypalBottomBarOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaypal();
      }
    });
    target.paypalRegular = Utils.findRequiredView(source, R.id.paypal_regular, "field 'paypalRegular'");
    target.paypalBlack = Utils.findRequiredView(source, R.id.paypal_black, "field 'paypalBlack'");
    // The submit button field maps to the bottom_bar id and gets no listener from this binding.
    target.submitOrderButton = Utils.findRequiredView(source, R.id.bottom_bar, "field 'submitOrderButton'");
    target.threeDsWebView = Utils.findRequiredViewAsType(source, R.id.three_ds_webview, "field 'threeDsWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.after_pay_bottom_bar, "field 'afterPayBottomBar' and method 'onClickAfterPay'");
    target.afterPayBottomBar = view;
    afterPayBottomBarOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAfterPay();
      }
    });
    target.paymentContainerNoCOD = Utils.findRequiredView(source, R.id.payment_option_container_no_cod, "field 'paymentContainerNoCOD'");
    target.paymentContainerCOD = Utils.findRequiredView(source, R.id.payment_option_container_with_cod, "field 'paymentContainerCOD'");
    target.paymentCodDetails = Utils.findRequiredViewAsType(source, R.id.payment_method_cod_details, "field 'paymentCodDetails'", TextView.class);
    target.rewardsWithPointsLayout = Utils.findRequiredViewAsType(source, R.id.rewards_with_points_container, "field 'rewardsWithPointsLayout'", LinearLayout.class);
    target.rewardsChevronImageView = Utils.findRequiredViewAsType(source, R.id.reward_option_right_chevron, "field 'rewardsChevronImageView'", ImageView.class);
    target.rewardWithPointsEditText = Utils.findRequiredViewAsType(source, R.id.rewards_with_points, "field 'rewardWithPointsEditText'", PSEditText.class);
    target.rewardWithPointsApply = Utils.findRequiredViewAsType(source, R.id.rewards_with_points_apply, "field 'rewardWithPointsApply'", TextView.class);
    target.datePickerView = Utils.findRequiredView(source, R.id.checkout_date_picker, "field 'datePickerView'");
    target.datePickerDetails = Utils.findRequiredViewAsType(source, R.id.checkout_date_picker_details, "field 'datePickerDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.installments_cta, "field 'installmentsView' and method 'installmentsOnClick'");
    target.installmentsView = Utils.castView(view, R.id.installments_cta, "field 'installmentsView'", InstallmentsPayView.class);
    installmentsOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.installmentsOnClick();
      }
    });
    target.placeOrderLL = Utils.findRequiredViewAsType(source, R.id.placeorder_linearlayout, "field 'placeOrderLL'", LinearLayout.class);
    target.totalsViewContainer = Utils.findRequiredView(source, R.id.totals_view_container, "field 'totalsViewContainer'");

    // The three flags are read from resources once per binding. They follow the resource
    // qualifiers of the context in effect at bind time, and a later configuration change needs a
    // new binding to refresh them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.showAppliedRewards = res.getBoolean(R.bool.showAppliedRewards);
    target.hasPaypalBlackButton = res.getBoolean(R.bool.hasPaypalBlackButton);
    target.needStoreIdForSearch = res.getBoolean(R.bool.needsStoreIdForSearch);
  }

  /**
   * Releases the activity's references to the view tree and detaches the listeners whose anonymous
   * classes capture the activity.
   */
  @Override
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // Target is read and cleared before any field is touched, so a second call throws instead of
    // running on a null activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity no longer holds views after unbind; code that
    // reads these fields afterwards gets null.
    target.shippingView = null;
    target.cashRewardsView = null;
    target.checkoutTotalsView = null;
    target.giftCardView = null;
    target.rewardsHeader = null;
    target.rewardCardView = null;
    target.productsLayout = null;
    target.giftCardsLayout = null;
    target.billingAddressSelectorView = null;
    target.paymentOptionSelectorView = null;
    target.cartThresholdMessageView = null;
    target.numberRewardsTextView = null;
    target.totalRewardsTextView = null;
    target.rewardsDetailContainer = null;
    target.billingAddressLayout = null;
    target.rewardsDisclaimerTextView = null;
    target.paypalBottomBar = null;
    target.paypalRegular = null;
    target.paypalBlack = null;
    target.submitOrderButton = null;
    target.threeDsWebView = null;
    target.afterPayBottomBar = null;
    target.paymentContainerNoCOD = null;
    target.paymentContainerCOD = null;
    target.paymentCodDetails = null;
    target.rewardsWithPointsLayout = null;
    target.rewardsChevronImageView = null;
    target.rewardWithPointsEditText = null;
    target.rewardWithPointsApply = null;
    target.datePickerView = null;
    target.datePickerDetails = null;
    target.installmentsView = null;
    target.placeOrderLL = null;
    target.totalsViewContainer = null;

    // Listeners are removed after the fields are cleared. Each anonymous listener holds the final
    // target captured in the constructor, so leaving them attached would keep the activity
    // reachable from the views.
    cashRewardsOnClickView.setOnClickListener(null);
    cashRewardsOnClickView = null;
    paypalBottomBarOnClickView.setOnClickListener(null);
    paypalBottomBarOnClickView = null;
    afterPayBottomBarOnClickView.setOnClickListener(null);
    afterPayBottomBarOnClickView = null;
    installmentsOnClickView.setOnClickListener(null);
    installmentsOnClickView = null;
  }
}
