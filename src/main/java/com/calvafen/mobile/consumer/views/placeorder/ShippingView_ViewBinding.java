/*
 * Fills ShippingView's view fields from a source view and wires four click targets to its handler
 * methods: the home and store radio buttons, the address area and the shipping-method area. Each
 * click target gets a debouncing listener that calls the matching method on the target. References
 * to those four views are kept so that unbind can first null the target's fields and then detach
 * every listener. Unbind is allowed once.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.AddressView;

public class ShippingView_ViewBinding implements Unbinder {
  private ShippingView target;

  /**
   * These hold the views that received listeners; unbind needs them to remove the listeners, since
   * two of the views are never stored on the target.
   */
  private View shipToHomeView;
  private View shipToStoreView;
  private View shippingAddressClickableArea;
  private View shippingMethodClickableArea;

  @UiThread
  public ShippingView_ViewBinding(ShippingView target) {
    this(target, target);
  }

  /**
   * The target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public ShippingView_ViewBinding(final ShippingView target, View source) {
    this.target = target;

    target.shipToHomeOrStoreContainer = Utils.findRequiredView(source, R.id.checkbox_area, "field 'shipToHomeOrStoreContainer'");
    View view;
    // One lookup serves both as the radio-button field and as the click source; the description
    // names both so that a failed lookup reports each.
    view = Utils.findRequiredView(source, R.id.cb_home, "field 'shipToHomeButton' and method 'shipToHomeOnClick'");
    target.shipToHomeButton = Utils.castView(view, R.id.cb_home, "field 'shipToHomeButton'", RadioButton.class);
    shipToHomeView = view;
    // The debouncing listener lets a rapid repeated tap reach shipToHomeOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shipToHomeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_store, "field 'shipToStoreButton' and method 'shipToStoreOnClick'");
    target.shipToStoreButton = Utils.castView(view, R.id.cb_store, "field 'shipToStoreButton'", RadioButton.class);
    shipToStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shipToStoreOnClick();
      }
    });
    // From here to the progress view, the lookups only fill fields; none of them gets a listener.
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", AddressView.class);
    target.addressPlaceholderTextview = Utils.findRequiredViewAsType(source, R.id.address_placeholder, "field 'addressPlaceholderTextview'", TextView.class);
    target.rightChevron = Utils.findRequiredView(source, R.id.shipping_address_right_chevron, "field 'rightChevron'");
    target.shippingMethodTextView = Utils.findRequiredViewAsType(source, R.id.shipping_methods_text_view, "field 'shippingMethodTextView'", TextView.class);
    target.shippingMethodEstimateDeliveryTV = Utils.findRequiredViewAsType(source, R.id.shipping_methods_estimate_delivery, "field 'shippingMethodEstimateDeliveryTV'", TextView.class);
    target.shippingMethodEstimateDeliveryDisclaimerTV = Utils.findRequiredViewAsType(source, R.id.shipping_methods_estimate_delivery_disclaimer, "field 'shippingMethodEstimateDeliveryDisclaimerTV'", TextView.class);
    target.shippingMethodProgress = Utils.findRequiredView(source, R.id.shipping_method_progress, "field 'shippingMethodProgress'");
    // The address area is only a click target, so it is kept here and not assigned to any target
    // field.
    view = Utils.findRequiredView(source, R.id.shipping_address_clickable_area, "method 'shippingAddressOnClick'");
    shippingAddressClickableArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shippingAddressOnClick();
      }
    });
    // Taps on the method area call shippingMethodsView on the target.
    view = Utils.findRequiredView(source, R.id.shipping_method_clickable_area, "method 'shippingMethodsView'");
    shippingMethodClickableArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shippingMethodsView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingView target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields lets the target drop its references to the bound views.
    target.shipToHomeOrStoreContainer = null;
    target.shipToHomeButton = null;
    target.shipToStoreButton = null;
    target.addressView = null;
    target.addressPlaceholderTextview = null;
    target.rightChevron = null;
    target.shippingMethodTextView = null;
    target.shippingMethodEstimateDeliveryTV = null;
    target.shippingMethodEstimateDeliveryDisclaimerTV = null;
    target.shippingMethodProgress = null;

    // Detaching each listener stops the released views from calling back into a target that is no
    // longer bound.
    shipToHomeView.setOnClickListener(null);
    shipToHomeView = null;
    shipToStoreView.setOnClickListener(null);
    shipToStoreView = null;
    shippingAddressClickableArea.setOnClickListener(null);
    shippingAddressClickableArea = null;
    shippingMethodClickableArea.setOnClickListener(null);
    shippingMethodClickableArea = null;
  }
}
