/*
 * Connects the views of the payment options layout to fields of a PaymentOptionsDialogFragment and
 * routes their clicks to its handler methods, then undoes both in unbind. The constructor looks up
 * each required view in the source hierarchy, casting it where the field has a narrower type. It
 * keeps a private reference to every view that gets a click listener so unbind can detach those
 * listeners. The constructor must run once against the inflated layout before the fragment reads
 * any bound field. unbind may run only once after that, and it leaves those fields null.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class PaymentOptionsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared, which unbind checks.
   */
  private PaymentOptionsDialogFragment target;

  /**
   * These private View fields each hold a view that received a click listener, so unbind can
   * remove it after the fragment fields are nulled. For the main call-to-action view, which has no
   * fragment field, this is the only reference.
   */
  private View view7f0b0445;

  private View view7f0b0319;

  private View view7f0b0424;

  private View view7f0b0320;

  private View view7f0b0316;

  private View view7f0b0328;

  private View view7f0b0323;

  private View view7f0b0334;

  private View view7f0b04b2;

  public PaymentOptionsDialogFragment_ViewBinding(final PaymentOptionsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, and puts the quoted description in the message. A layout mismatch therefore fails
    // here at bind time rather than as a null later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_payment_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_payment_cancel, "field 'cancelButton' and method 'cancelOnClick'");
    target.cancelButton = Utils.castView(view, R.id.dialog_payment_cancel, "field 'cancelButton'", ImageView.class);
    view7f0b0445 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // click, so a quick double tap on cancel calls cancelOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    target.contentsContainer = Utils.findRequiredViewAsType(source, R.id.dialog_payment_container, "field 'contentsContainer'", ViewGroup.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.dialog_payment_sv, "field 'sv'", ScrollView.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.dialog_payment_bottom_bar, "field 'bottomBar'");
    target.cardsLinearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_payment_card_list, "field 'cardsLinearLayout'", LinearLayout.class);
    // The credit card row is stored as a plain View with no cast, so any view type under this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.checkout_options_credit_card, "field 'addCreditCardView' and method 'addCreditCardClick'");
    target.addCreditCardView = view;
    view7f0b0319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCreditCardClick();
      }
    });
    // The PayPal row and its radio button below both call radioButtonPayPalOnClick, so a tap on
    // either selects PayPal in the same way.
    view = Utils.findRequiredView(source, R.id.dialog_payment_paypal_payment, "field 'nativePaypalView' and method 'radioButtonPayPalOnClick'");
    target.nativePaypalView = view;
    view7f0b0424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonPayPalOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_payment_paypal_radio, "field 'paypalRadioButton' and method 'radioButtonPayPalOnClick'");
    target.paypalRadioButton = Utils.castView(view, R.id.dialog_payment_paypal_radio, "field 'paypalRadioButton'", RadioButton.class);
    view7f0b0320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonPayPalOnClick();
      }
    });
    target.paypalImageView = Utils.findRequiredViewAsType(source, R.id.paypal_logo, "field 'paypalImageView'", ImageView.class);
    // As with PayPal, the Google Pay row and its radio button share one handler.
    view = Utils.findRequiredView(source, R.id.dialog_payment_google_pay, "field 'googlePayView' and method 'radioButtonGooglePayOnClick'");
    target.googlePayView = view;
    view7f0b0316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonGooglePayOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_payment_google_pay_radio, "field 'googlePayRadio' and method 'radioButtonGooglePayOnClick'");
    target.googlePayRadio = Utils.castView(view, R.id.dialog_payment_google_pay_radio, "field 'googlePayRadio'", RadioButton.class);
    view7f0b0328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonGooglePayOnClick();
      }
    });
    // The AfterPay row and its radio button also share one handler.
    view = Utils.findRequiredView(source, R.id.dialog_payment_after_pay, "field 'afterPayView' and method 'radioButtonAfterPayOnClick'");
    target.afterPayView = view;
    view7f0b0323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonAfterPayOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_payment_after_pay_radio, "field 'afterPayRadio' and method 'radioButtonAfterPayOnClick'");
    target.afterPayRadio = Utils.castView(view, R.id.dialog_payment_after_pay_radio, "field 'afterPayRadio'", RadioButton.class);
    view7f0b0334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonAfterPayOnClick();
      }
    });
    // The main call-to-action is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.dialog_payment_main_cta, "method 'onMainCTAClicked'");
    view7f0b04b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainCTAClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentOptionsDialogFragment target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeat call stop at the check above.
    this.target = null;

    target.titleTv = null;
    target.cancelButton = null;
    target.contentsContainer = null;
    target.sv = null;
    target.bottomBar = null;
    target.cardsLinearLayout = null;
    target.addCreditCardView = null;
    target.nativePaypalView = null;
    target.paypalRadioButton = null;
    target.paypalImageView = null;
    target.googlePayView = null;
    target.googlePayRadio = null;
    target.afterPayView = null;
    target.afterPayRadio = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    view7f0b0445.setOnClickListener(null);
    view7f0b0445 = null;
    view7f0b0319.setOnClickListener(null);
    view7f0b0319 = null;
    view7f0b0424.setOnClickListener(null);
    view7f0b0424 = null;
    view7f0b0320.setOnClickListener(null);
    view7f0b0320 = null;
    view7f0b0316.setOnClickListener(null);
    view7f0b0316 = null;
    view7f0b0328.setOnClickListener(null);
    view7f0b0328 = null;
    view7f0b0323.setOnClickListener(null);
    view7f0b0323 = null;
    view7f0b0334.setOnClickListener(null);
    view7f0b0334 = null;
    view7f0b04b2.setOnClickListener(null);
    view7f0b04b2 = null;
  }
}
