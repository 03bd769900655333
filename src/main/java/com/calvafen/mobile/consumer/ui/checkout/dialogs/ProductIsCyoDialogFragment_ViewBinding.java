/*
 * Binds the product dialog's title, message, parent view and close icon to a
 * ProductIsCyoDialogFragment, and sends clicks on the close icon and the call-to-action to
 * onCloseClick. unbind clears the fields and both listeners, and it may run only once.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ProductIsCyoDialogFragment_ViewBinding implements Unbinder {
  private ProductIsCyoDialogFragment target;

  private View view7f0b0547;

  private View view7f0b0548;

  public ProductIsCyoDialogFragment_ViewBinding(final ProductIsCyoDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Bound as a plain View, so no type check is made for this id.
    target.dialogParentview = Utils.findRequiredView(source, R.id.product_is_cyo, "field 'dialogParentview'");
    view = Utils.findRequiredView(source, R.id.product_is_cyo_close, "field 'closeIcon' and method 'onCloseClick'");
    target.closeIcon = Utils.castView(view, R.id.product_is_cyo_close, "field 'closeIcon'", ImageView.class);
    // Kept so unbind can remove the listener after closeIcon is nulled.
    view7f0b0547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.product_is_cyo_title, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.product_is_cyo_message, "field 'messageTv'", TextView.class);
    // The call-to-action has no fragment field, so view7f0b0548 is its only reference.
    view = Utils.findRequiredView(source, R.id.product_is_cyo_cta, "method 'onCloseClick'");
    view7f0b0548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductIsCyoDialogFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogParentview = null;
    target.closeIcon = null;
    target.titleTv = null;
    target.messageTv = null;

    // Removing the listeners breaks the views' references to the fragment captured by the
    // anonymous classes.
    view7f0b0547.setOnClickListener(null);
    view7f0b0547 = null;
    view7f0b0548.setOnClickListener(null);
    view7f0b0548 = null;
  }
}
