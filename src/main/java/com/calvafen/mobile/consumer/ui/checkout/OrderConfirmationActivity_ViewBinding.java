/*
 * Attaches OrderConfirmationActivity's annotated fields to views in its window and wires the
 * continue button. The constructor finds each id under source and casts it, failing with the
 * field's label if a view is missing or has another type. It also keeps the button so that unbind
 * can later detach its listener. unbind clears every field and the listener, and can run only
 * once.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.AddressView;

public class OrderConfirmationActivity_ViewBinding implements Unbinder {
  private OrderConfirmationActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View continueShoppingView;

  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmationActivity_ViewBinding(final OrderConfirmationActivity target, View source) {
    this.target = target;

    View view;
    target.paymentParent = Utils.findRequiredView(source, R.id.payment_parent, "field 'paymentParent'");
    target.paymentDetails = Utils.findRequiredViewAsType(source, R.id.payment, "field 'paymentDetails'", TextView.class);
    target.addressContainer = Utils.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.addressView = Utils.findRequiredViewAsType(source, R.id.shipping_address, "field 'addressView'", AddressView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTextView'", TextView.class);
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.googlePayAndroid = Utils.findRequiredViewAsType(source, R.id.google_pay, "field 'googlePayAndroid'", ImageView.class);
    target.afterPay = Utils.findRequiredViewAsType(source, R.id.after_pay, "field 'afterPay'", ImageView.class);
    target.pickUpInStoreParent = Utils.findRequiredView(source, R.id.pick_up_store_parent, "field 'pickUpInStoreParent'");
    target.pickUpInStoreLL = Utils.findRequiredViewAsType(source, R.id.pick_up_store_linear, "field 'pickUpInStoreLL'", LinearLayout.class);
    target.storeCreditTv = Utils.findRequiredView(source, R.id.storecredit, "field 'storeCreditTv'");
    view = Utils.findRequiredView(source, R.id.continue_shopping_button, "method 'continueShoppingOnClick'");
    continueShoppingView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run continueShoppingOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueShoppingOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmationActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentParent = null;
    target.paymentDetails = null;
    target.addressContainer = null;
    target.addressView = null;
    target.phoneTextView = null;
    target.orderNumberView = null;
    target.googlePayAndroid = null;
    target.afterPay = null;
    target.pickUpInStoreParent = null;
    target.pickUpInStoreLL = null;
    target.storeCreditTv = null;

    // The button's listener is removed too, since it holds a reference to target.
    continueShoppingView.setOnClickListener(null);
    continueShoppingView = null;
  }
}
