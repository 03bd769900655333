/*
 * Connects NotifyProductDialogFragment's annotated fields and click methods to the inflated dialog
 * layout. The constructor looks up the email field, close button and title by id, and attaches
 * click listeners that call cancelOnClick and ctaOnClick. The two clicked views are kept in
 * view7f0a04ec and view7f0a04ed so that unbind can detach their listeners.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class NotifyProductDialogFragment_ViewBinding implements Unbinder {
  private NotifyProductDialogFragment target;

  private View view7f0a04ec;

  private View view7f0a04ed;

  @UiThread
  public NotifyProductDialogFragment_ViewBinding(NotifyProductDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // another type, so a layout change fails here rather than as a later null.
    target.emailEdittextName = Utils.findRequiredViewAsType(source, R.id.notify_product_dialog_edittext, "field 'emailEdittextName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.notify_product_create_cancel, "field 'dialogCancelButton' and method 'cancelOnClick'");
    target.dialogCancelButton = Utils.castView(view, R.id.notify_product_create_cancel, "field 'dialogCancelButton'", ImageView.class);
    view7f0a04ec = view;
    // DebouncingOnClickListener drops rapid repeat clicks until the main thread has handled the
    // previous one, which adds to the isMakingCall guard in ctaOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notify_product_dialog_cta, "method 'ctaOnClick'");
    view7f0a04ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ctaOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyProductDialogFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target; after the first
    // call the three fields are null and neither clicked view has a listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdittextName = null;
    target.dialogCancelButton = null;
    target.titleTv = null;

    view7f0a04ec.setOnClickListener(null);
    view7f0a04ec = null;
    view7f0a04ed.setOnClickListener(null);
    view7f0a04ed = null;
  }
}
