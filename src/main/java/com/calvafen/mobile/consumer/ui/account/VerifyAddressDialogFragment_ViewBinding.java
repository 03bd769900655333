/*
 * ButterKnife binding for VerifyAddressDialogFragment. The constructor finds the suggestion list
 * and the entered-address container under the given root, stores them in the fragment, and wires
 * the confirm button to confirmOnClick through a debouncing listener. unbind nulls those fields
 * and removes the button's listener, and it can run only once.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class VerifyAddressDialogFragment_ViewBinding implements Unbinder {
  private VerifyAddressDialogFragment target;

  private View view7f0a01bf;

  /**
   * There is only a root-view constructor; the fragment binds against the view it inflated in
   * onCreateView.
   */
  public VerifyAddressDialogFragment_ViewBinding(final VerifyAddressDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the field
    // in its message.
    target.optionAreaView = Utils.findRequiredViewAsType(source, R.id.list, "field 'optionAreaView'", LinearLayout.class);
    target.enteredAddressView = Utils.findRequiredViewAsType(source, R.id.entered_address, "field 'enteredAddressView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirmOnClick'");
    view7f0a01bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyAddressDialogFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionAreaView = null;
    target.enteredAddressView = null;

    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
  }
}
