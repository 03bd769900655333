/*
 * Looks up the Buy Now sheet's views inside a source view, stores them in the fragment's fields
 * and wires click listeners to the fragment's handlers. Each clickable view is kept so unbind can
 * detach its listener later. Construction fails at once if any required view is missing or has the
 * wrong type. After unbind, the fragment's view fields are null, so fragment code must not read
 * them once its view is gone.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

/**
 * Binds the Buy Now sheet's views and click handlers to the fragment; call unbind once when the
 * view is destroyed.
 */
public class BuyNowBottomSheetDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks that the bindings have already been cleared.
   */
  private BuyNowBottomSheetDialogFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; several of them have no
   * matching fragment field.
   */
  private View viewBuyNowPayment;

  private View viewBuyNowShipTo;

  private View viewBuyNowSubmit;

  private View viewBuyNowBillTo;

  private View viewBuyNowAddShippingAddressContainer;

  private View viewBuyNowAddBillingAddressContainer;

  private View viewBuyNowManageCardContainer;

  private View viewBuyNowChooseBillingBack;

  private View viewBuyNowChooseShippingBack;

  private View viewBuyNowChoosePaymentBack;

  public BuyNowBottomSheetDialogFragment_ViewBinding(final BuyNowBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into a fragment field where one
    // exists, then stored and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted description if the id
    // is not found in source or the view is not of the given type.
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.buy_now_product_name, "field 'productNameTv'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.buy_now_product_image, "field 'productImageView'", ImageView.class);
    // One lookup serves both purposes: the view is stored as paymentTv and also made clickable.
    view = Utils.findRequiredView(source, R.id.buy_now_payment, "field 'paymentTv' and method 'onPaymentClick'");
    target.paymentTv = Utils.castView(view, R.id.buy_now_payment, "field 'paymentTv'", TextView.class);
    viewBuyNowPayment = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the re-enable
    // it posts to the main thread has run, so a quick double tap calls onPaymentClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_ship_to, "field 'shipToTv' and method 'onShipToClick'");
    target.shipToTv = Utils.castView(view, R.id.buy_now_ship_to, "field 'shipToTv'", TextView.class);
    viewBuyNowShipTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShipToClick();
      }
    });
    // The billing text is read from buy_now_billing_to, while billing clicks come from the
    // separate buy_now_billTo view bound further down.
    target.billToTv = Utils.findRequiredViewAsType(source, R.id.buy_now_billing_to, "field 'billToTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.buy_now_total, "field 'totalTv'", TextView.class);
    target.overviewContainer = Utils.findRequiredView(source, R.id.buy_now_overview_container, "field 'overviewContainer'");
    target.managingShippingAddressContainer = Utils.findRequiredView(source, R.id.buy_now_choose_shipping_container, "field 'managingShippingAddressContainer'");
    target.manageAddressLL = Utils.findRequiredViewAsType(source, R.id.buy_now_choose_shipping_linearlayout, "field 'manageAddressLL'", LinearLayout.class);
    target.managingPaymentContainer = Utils.findRequiredView(source, R.id.buy_now_manage_payment_container, "field 'managingPaymentContainer'");
    target.managePaymentLL = Utils.findRequiredViewAsType(source, R.id.buy_now_manage_payment_linearlayout, "field 'managePaymentLL'", LinearLayout.class);
    // rootView is typed as ViewGroup, so the layout element with this id must be a ViewGroup or
    // binding fails.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.buy_now_root, "field 'rootView'", ViewGroup.class);
    target.cvvView = Utils.findRequiredViewAsType(source, R.id.buy_now_payment_cvv, "field 'cvvView'", EditText.class);
    target.managingBillingAddressContainer = Utils.findRequiredView(source, R.id.buy_now_choose_billing_container, "field 'managingBillingAddressContainer'");
    target.manageBillingAddressLL = Utils.findRequiredViewAsType(source, R.id.buy_now_choose_billing_linearlayout, "field 'manageBillingAddressLL'", LinearLayout.class);
    // Submit has no field; the fragment reaches it only through onSubmitClick.
    view = Utils.findRequiredView(source, R.id.buy_now_submit, "method 'onSubmitClick'");
    viewBuyNowSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_billTo, "method 'onBillToClick'");
    viewBuyNowBillTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillToClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_add_shipping_address_container, "method 'onAddAddressClick'");
    viewBuyNowAddShippingAddressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the shipping and billing add-address containers
        // share onAddAddressClick, and the handler receives whichever one was pressed.
        target.onAddAddressClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_add_billing_address_container, "method 'onAddAddressClick'");
    viewBuyNowAddBillingAddressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_manage_card_container, "method 'onAddPaymentClick'");
    viewBuyNowManageCardContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPaymentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_choose_billing_back, "method 'onBackClickToOverview'");
    viewBuyNowChooseBillingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The billing, shipping and payment back buttons all call onBackClickToOverview with the
        // clicked view, so one handler serves all three panels.
        target.onBackClickToOverview(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_choose_shipping_back, "method 'onBackClickToOverview'");
    viewBuyNowChooseShippingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickToOverview(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_choose_payment_back, "method 'onBackClickToOverview'");
    viewBuyNowChoosePaymentBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickToOverview(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of unbind use it, while a
    // second call finds null and throws.
    BuyNowBottomSheetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that are being destroyed.
    target.productNameTv = null;
    target.productImageView = null;
    target.paymentTv = null;
    target.shipToTv = null;
    target.billToTv = null;
    target.totalTv = null;
    target.overviewContainer = null;
    target.managingShippingAddressContainer = null;
    target.manageAddressLL = null;
    target.managingPaymentContainer = null;
    target.managePaymentLL = null;
    target.rootView = null;
    target.cvvView = null;
    target.managingBillingAddressContainer = null;
    target.manageBillingAddressLL = null;

    // Each listener holds the fragment, so removing them keeps the fragment from staying reachable
    // through the old views.
    viewBuyNowPayment.setOnClickListener(null);
    viewBuyNowPayment = null;
    viewBuyNowShipTo.setOnClickListener(null);
    viewBuyNowShipTo = null;
    viewBuyNowSubmit.setOnClickListener(null);
    viewBuyNowSubmit = null;
    viewBuyNowBillTo.setOnClickListener(null);
    viewBuyNowBillTo = null;
    viewBuyNowAddShippingAddressContainer.setOnClickListener(null);
    viewBuyNowAddShippingAddressContainer = null;
    viewBuyNowAddBillingAddressContainer.setOnClickListener(null);
    viewBuyNowAddBillingAddressContainer = null;
    viewBuyNowManageCardContainer.setOnClickListener(null);
    viewBuyNowManageCardContainer = null;
    viewBuyNowChooseBillingBack.setOnClickListener(null);
    viewBuyNowChooseBillingBack = null;
    viewBuyNowChooseShippingBack.setOnClickListener(null);
    viewBuyNowChooseShippingBack = null;
    viewBuyNowChoosePaymentBack.setOnClickListener(null);
    viewBuyNowChoosePaymentBack = null;
  }
}
