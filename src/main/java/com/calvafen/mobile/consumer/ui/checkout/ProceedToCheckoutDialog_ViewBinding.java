/*
 * Binds the ProceedToCheckoutDialog layout to its four view fields and hooks three buttons to
 * cancelOnClick, memberOnClick and guestOnClick through debounced listeners. All lookups run in
 * the constructor against the given root view. Unbind, allowed once, clears the fields and removes
 * the listeners again.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ProceedToCheckoutDialog_ViewBinding implements Unbinder {
  private ProceedToCheckoutDialog target;

  private View cancelOnClickView;

  private View memberOnClickView;

  private View guestOnClickView;

  /**
   * Only a target-and-source constructor exists, so the caller must supply the inflated root; a
   * missing id or a wrong view class throws IllegalStateException here.
   */
  public ProceedToCheckoutDialog_ViewBinding(final ProceedToCheckoutDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_proceed_to_cart_pay, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_proceed_to_cart_cancel, "field 'cancelButton' and method 'cancelOnClick'");
    target.cancelButton = Utils.castView(view, R.id.dialog_proceed_to_cart_cancel, "field 'cancelButton'", ImageView.class);
    cancelOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    target.contentsContainer = Utils.findRequiredViewAsType(source, R.id.dialog_proceed_to_cart_container, "field 'contentsContainer'", ViewGroup.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.dialog_proceed_to_cart_sv, "field 'sv'", ScrollView.class);
    // The main and secondary call-to-action buttons have no field on the dialog, so their views
    // are held only in this binding, so that the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.dialog_proceed_to_cart_main_cta, "method 'memberOnClick'");
    memberOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_proceed_to_cart_secondary_cta, "method 'guestOnClick'");
    guestOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guestOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProceedToCheckoutDialog target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cancelButton = null;
    target.contentsContainer = null;
    target.sv = null;

    // Removing the listeners drops the buttons' hold on the dialog, since each anonymous listener
    // captures target.
    cancelOnClickView.setOnClickListener(null);
    cancelOnClickView = null;
    memberOnClickView.setOnClickListener(null);
    memberOnClickView = null;
    guestOnClickView.setOnClickListener(null);
    guestOnClickView = null;
  }
}
