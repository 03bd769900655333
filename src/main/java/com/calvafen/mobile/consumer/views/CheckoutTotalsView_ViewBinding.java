/*
 * Connects CheckoutTotalsView's annotated fields to the views of its inflated layout, in the form
 * ButterKnife's bind call uses. The constructor assigns each field by looking up its id under the
 * source view and reads the free-shipping flag from resources. unbind later clears the view
 * references. A binding holds its target until unbind, which may run only once.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class CheckoutTotalsView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private CheckoutTotalsView target;

  /**
   * Uses the target itself as the root to search, which fits a view that inflated its layout into
   * itself.
   */
  public CheckoutTotalsView_ViewBinding(CheckoutTotalsView target) {
    this(target, target);
  }

  public CheckoutTotalsView_ViewBinding(CheckoutTotalsView target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field from the quoted description, when the id is
    // absent or, for the typed form, when the view is not of the given class.
    target.productsTotal = Utils.findRequiredViewAsType(source, R.id.products_total, "field 'productsTotal'", TextView.class);
    target.discountTotalView = Utils.findRequiredViewAsType(source, R.id.discounts_total, "field 'discountTotalView'", TextView.class);
    // Fields declared as plain View use the untyped lookup, so any view class is accepted for
    // these ids.
    target.discountTotalSectionView = Utils.findRequiredView(source, R.id.discounts_section, "field 'discountTotalSectionView'");
    target.couponWarningImage = Utils.findRequiredViewAsType(source, R.id.coupon_warning_image, "field 'couponWarningImage'", ImageView.class);
    target.shippingContainer = Utils.findRequiredView(source, R.id.shipping_container, "field 'shippingContainer'");
    target.shippingTotal = Utils.findRequiredViewAsType(source, R.id.shipping_total, "field 'shippingTotal'", TextView.class);
    target.taxTotal = Utils.findRequiredViewAsType(source, R.id.tax_total, "field 'taxTotal'", TextView.class);
    target.taxContainer = Utils.findRequiredView(source, R.id.tax_container, "field 'taxContainer'");
    target.grandTotal = Utils.findRequiredViewAsType(source, R.id.grand_total, "field 'grandTotal'", TextView.class);
    target.giftTotal = Utils.findRequiredViewAsType(source, R.id.gift_card_total, "field 'giftTotal'", TextView.class);
    target.rewardTotal = Utils.findRequiredViewAsType(source, R.id.rewards_total, "field 'rewardTotal'", TextView.class);
    target.giftTotalView = Utils.findRequiredView(source, R.id.gift_section, "field 'giftTotalView'");
    target.rewardView = Utils.findRequiredView(source, R.id.rewards_section, "field 'rewardView'");
    target.rewardLabel = Utils.findRequiredViewAsType(source, R.id.rewards_label, "field 'rewardLabel'", TextView.class);
    target.giftWrapContainer = Utils.findRequiredView(source, R.id.gift_wrap_total_container, "field 'giftWrapContainer'");
    target.giftWrapTextview = Utils.findRequiredViewAsType(source, R.id.giftwrap_total, "field 'giftWrapTextview'", TextView.class);
    target.cashRewardsSection = Utils.findRequiredView(source, R.id.cash_rewards_section, "field 'cashRewardsSection'");
    target.cashRewardsTotalTV = Utils.findRequiredViewAsType(source, R.id.cash_rewards_total, "field 'cashRewardsTotalTV'", TextView.class);
    target.parentPlaceOrderScreenContainer = Utils.findRequiredView(source, R.id.placeorder_screenonly, "field 'parentPlaceOrderScreenContainer'");
    target.dueTodayContainer = Utils.findRequiredView(source, R.id.due_today_container, "field 'dueTodayContainer'");
    target.dueTodayLabel = Utils.findRequiredView(source, R.id.due_today_label, "field 'dueTodayLabel'");
    target.dueTodayValue = Utils.findRequiredViewAsType(source, R.id.due_today, "field 'dueTodayValue'", TextView.class);
    target.codDisclaimerTV = Utils.findRequiredViewAsType(source, R.id.cod_disclaimer, "field 'codDisclaimerTV'", TextView.class);
    target.afterPayContainer = Utils.findRequiredView(source, R.id.after_pay_container, "field 'afterPayContainer'");
    target.afterPayText = Utils.findRequiredViewAsType(source, R.id.after_pay_text, "field 'afterPayText'", TextView.class);
    target.afterPayIcon = Utils.findRequiredView(source, R.id.after_pay_informationIcon, "field 'afterPayIcon'");
    // The boolean resource is resolved once here, so the view keeps the value for its context's
    // configuration at bind time.
    target.hasFreeShippingValue = source.getContext().getResources().getBoolean(R.bool.hasShippingFreeValue);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutTotalsView target = this.target;
    // A second unbind throws instead of silently succeeding, since the target reference was
    // already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the target's references to its child views; the boolean
    // flag is a primitive and is left unchanged.
    target.productsTotal = null;
    target.discountTotalView = null;
    target.discountTotalSectionView = null;
    target.couponWarningImage = null;
    target.shippingContainer = null;
    target.shippingTotal = null;
    target.taxTotal = null;
    target.taxContainer = null;
    target.grandTotal = null;
    target.giftTotal = null;
    target.rewardTotal = null;
    target.giftTotalView = null;
    target.rewardView = null;
    target.rewardLabel = null;
    target.giftWrapContainer = null;
    target.giftWrapTextview = null;
    target.cashRewardsSection = null;
    target.cashRewardsTotalTV = null;
    target.parentPlaceOrderScreenContainer = null;
    target.dueTodayContainer = null;
    target.dueTodayLabel = null;
    target.dueTodayValue = null;
    target.codDisclaimerTV = null;
    target.afterPayContainer = null;
    target.afterPayText = null;
    target.afterPayIcon = null;
  }
}
