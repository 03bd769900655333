/*
 * Wires one shipping-method row's views to its ItemViewHolder. The constructor looks up the radio
 * button and three text views in the row view and stores them in the holder's fields. It also
 * attaches debounced click listeners to both the radio button and the row's parent view, and each
 * listener calls onParentSwitchClick. unbind reverses this by clearing the holder's view fields
 * and both listeners; it works once, and a second call throws.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ShippingMethodDialog$ItemViewHolder_ViewBinding implements Unbinder {
  private ShippingMethodDialog.ItemViewHolder target;

  /**
   * Holds the radio button view so unbind can detach its listener.
   */
  private View view2131363472;

  /**
   * Holds the row's parent view for the same reason.
   */
  private View view2131363469;

  public ShippingMethodDialog$ItemViewHolder_ViewBinding(
      final ShippingMethodDialog.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text if the id is absent, so the row layout
    // must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.shipping_method_radio_button, "field 'checkbox' and method 'onParentSwitchClick'");
    target.checkbox = Utils.castView(view, R.id.shipping_method_radio_button, "field 'checkbox'", RadioButton.class);
    view2131363472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentSwitchClick();
      }
    });
    target.shippingMethodNameTv = Utils.findRequiredViewAsType(source, R.id.shipping_method_name, "field 'shippingMethodNameTv'", TextView.class);
    target.shippingMethodEstimateTv = Utils.findRequiredViewAsType(source, R.id.shipping_method_estimate_delivery, "field 'shippingMethodEstimateTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.shipping_method_price, "field 'priceTv'", TextView.class);
    // The parent view is used only for its click, so tapping anywhere on the row selects it just
    // as tapping the button does.
    view = Utils.findRequiredView(source, R.id.shipping_method_parent, "method 'onParentSwitchClick'");
    view2131363469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentSwitchClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShippingMethodDialog.ItemViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.shippingMethodNameTv = null;
    target.shippingMethodEstimateTv = null;
    target.priceTv = null;

    view2131363472.setOnClickListener(null);
    view2131363472 = null;
    view2131363469.setOnClickListener(null);
    view2131363469 = null;
  }
}
