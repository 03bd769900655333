/*
 * Binds the rewards dialog's title, list, container, scroll view, bottom bar and cancel icon to a
 * RewardsDialog. It also routes cancel and main-button clicks to cancelOnClick and ctaOnClick.
 * unbind clears the fields and both listeners, and it may run only once.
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

public class RewardsDialog_ViewBinding implements Unbinder {
  private RewardsDialog target;

  private View view7f0b0504;

  private View view7f0b0507;

  public RewardsDialog_ViewBinding(final RewardsDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_dollarrewards_pay, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_dollarrewards_cancel, "field 'cancelButton' and method 'cancelOnClick'");
    target.cancelButton = Utils.castView(view, R.id.dialog_dollarrewards_cancel, "field 'cancelButton'", ImageView.class);
    view7f0b0504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, because cancelOnClick takes a View parameter.
        target.cancelOnClick(p0);
      }
    });
    target.contentsContainer = Utils.findRequiredViewAsType(source, R.id.dialog_dollarrewards_container, "field 'contentsContainer'", ViewGroup.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.dialog_dollarrewards_sv, "field 'sv'", ScrollView.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.dialog_dollarrewards_bottom_bar, "field 'bottomBar'");
    // The reward rows are later added to this LinearLayout by renderDollarRewards.
    target.dollarrewardsLL = Utils.findRequiredViewAsType(source, R.id.dialog_dollarrewards_list, "field 'dollarrewardsLL'", LinearLayout.class);
    // The main button has no dialog field, so view7f0b0507 is its only reference for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_dollarrewards_main_cta, "method 'ctaOnClick'");
    view7f0b0507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ctaOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RewardsDialog target = this.target;
    // A second unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cancelButton = null;
    target.contentsContainer = null;
    target.sv = null;
    target.bottomBar = null;
    target.dollarrewardsLL = null;

    // Removing both listeners releases the dialog captured by the anonymous classes.
    view7f0b0504.setOnClickListener(null);
    view7f0b0504 = null;
    view7f0b0507.setOnClickListener(null);
    view7f0b0507 = null;
  }
}
