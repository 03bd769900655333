/*
 * Binds CartActivity's view fields to views found by id, either in the window's decor view or in a
 * given root, and reads two boolean resources into fields. unbind nulls every view field, and
 * calling it a second time throws.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // The decor view is the default search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, and the
    // error message names the field given here.
    target.productsLayout = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'productsLayout'", ProductListView.class);
    target.saveForLaterProductListView = Utils.findRequiredViewAsType(source, R.id.save_for_later_list, "field 'saveForLaterProductListView'", SaveForLaterProductListView.class);
    target.btnCheckout = Utils.findRequiredView(source, R.id.checkout_button, "field 'btnCheckout'");
    target.checkoutTotalsView = Utils.findRequiredViewAsType(source, R.id.totals_view, "field 'checkoutTotalsView'", CheckoutTotalsView.class);
    target.payPalButton = Utils.findRequiredViewAsType(source, R.id.paypal_bottom_bar, "field 'payPalButton'", FrameLayout.class);
    target.paypalBlack = Utils.findRequiredView(source, R.id.paypal_black, "field 'paypalBlack'");
    target.paypalRegular = Utils.findRequiredView(source, R.id.paypal_regular, "field 'paypalRegular'");
    target.cartBannerView = Utils.findRequiredViewAsType(source, R.id.cart_banner_view, "field 'cartBannerView'", CartBannerView.class);
    target.couponCodeView = Utils.findRequiredViewAsType(source, R.id.cart_coupon_view, "field 'couponCodeView'", CouponCodeView.class);
    target.giftMessageView = Utils.findRequiredViewAsType(source, R.id.cart_gift_message_view, "field 'giftMessageView'", GiftMessageView.class);
    target.cartThresholdMessageView = Utils.findRequiredViewAsType(source, R.id.cart_threshold_message_view, "field 'cartThresholdMessageView'", CartThresholdMessageView.class);

    // The booleans come from the source view's resources and are read once. unbind leaves them
    // alone because they are primitives and hold no view reference.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ccOnlyOnCheckoutPage = res.getBoolean(R.bool.ccOnlyPerCheckoutPage);
    target.hasPaypalBlackButton = res.getBoolean(R.bool.hasPaypalBlackButton);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // Dropping the target first both releases the activity and makes any later unbind call fail
    // with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsLayout = null;
    target.saveForLaterProductListView = null;
    target.btnCheckout = null;
    target.checkoutTotalsView = null;
    target.payPalButton = null;
    target.paypalBlack = null;
    target.paypalRegular = null;
    target.cartBannerView = null;
    target.couponCodeView = null;
    target.giftMessageView = null;
    target.cartThresholdMessageView = null;
  }
}
