/*
 * Wires the dialog's layout to its fields and click handlers. The constructor looks up the title,
 * close button, content container, scroll view, bottom bar, method list and disclaimer. It
 * attaches debounced listeners that route the close button to cancelOnClick and the main
 * call-to-action to ctaOnClick. unbind clears all those fields and both listeners, and it throws
 * if called a second time.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ShippingMethodDialog_ViewBinding implements Unbinder {
  private ShippingMethodDialog target;

  /**
   * The close button view, kept so unbind can detach its listener.
   */
  private View view2131362478;

  /**
   * The main call-to-action view, kept for the same reason; it is not stored on the dialog itself.
   */
  private View view2131362482;

  public ShippingMethodDialog_ViewBinding(final ShippingMethodDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout, so the
    // layout must provide every id used here.
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_shipping_method_pay, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_shipping_method_cancel, "field 'cancelButton' and method 'cancelOnClick'");
    target.cancelButton = Utils.castView(view, R.id.dialog_shipping_method_cancel, "field 'cancelButton'", ImageView.class);
    view2131362478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, since cancelOnClick takes it as a parameter.
        target.cancelOnClick(p0);
      }
    });
    target.contentsContainer = Utils.findRequiredViewAsType(source, R.id.dialog_shipping_method_container, "field 'contentsContainer'", ViewGroup.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.dialog_shipping_method_sv, "field 'sv'", ScrollView.class);
    // bottomBar is declared as a plain View, so it needs no cast.
    target.bottomBar = Utils.findRequiredView(source, R.id.dialog_shipping_method_bottom_bar, "field 'bottomBar'");
    target.shippingMethodsLL = Utils.findRequiredViewAsType(source, R.id.dialog_shipping_method_list, "field 'shippingMethodsLL'", LinearLayout.class);
    target.codDisclaimerTV = Utils.findRequiredViewAsType(source, R.id.dialog_shipping_method_cod_disclaimer, "field 'codDisclaimerTV'", TextView.class);
    // This view is looked up only to attach the click listener that triggers the shipping choice.
    view = Utils.findRequiredView(source, R.id.dialog_shipping_method_main_cta, "method 'ctaOnClick'");
    view2131362482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ctaOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShippingMethodDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing the fields again.
    this.target = null;

    target.title = null;
    target.cancelButton = null;
    target.contentsContainer = null;
    target.sv = null;
    target.bottomBar = null;
    target.shippingMethodsLL = null;
    target.codDisclaimerTV = null;

    // Detaching both listeners stops the views from calling into a dialog that has been unbound.
    view2131362478.setOnClickListener(null);
    view2131362478 = null;
    view2131362482.setOnClickListener(null);
    view2131362482 = null;
  }
}
