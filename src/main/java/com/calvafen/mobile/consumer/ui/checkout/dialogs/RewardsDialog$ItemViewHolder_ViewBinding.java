/*
 * Binds one reward row to a RewardsDialog.ItemViewHolder: the checkbox and label fields, plus a
 * click on the row container that calls onParentSwitchClick. unbind clears these, and a second
 * call throws.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class RewardsDialog$ItemViewHolder_ViewBinding implements Unbinder {
  private RewardsDialog.ItemViewHolder target;

  private View view7f0b0506;

  public RewardsDialog$ItemViewHolder_ViewBinding(final RewardsDialog.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The checkbox is kept as a plain View because the holder only changes its background.
    target.checkbox = Utils.findRequiredView(source, R.id.dollarrewards_checkbox, "field 'checkbox'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.dollarrewards_checkbox_text, "field 'tv'", TextView.class);
    // The click goes on the whole container, so tapping the label toggles the reward as well.
    view = Utils.findRequiredView(source, R.id.dollarrewards_checkbox_container, "method 'onParentSwitchClick'");
    view7f0b0506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentSwitchClick();
      }
    });
  }

  @Override
  public void unbind() {
    RewardsDialog.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.tv = null;

    // Removes the listener so the row view stops holding the holder.
    view7f0b0506.setOnClickListener(null);
    view7f0b0506 = null;
  }
}
