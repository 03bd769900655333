/*
 * Binds the single message text view of CartThresholdMessageView by id, searching the view itself
 * by default. unbind nulls that field, and unbinding twice throws IllegalStateException.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class CartThresholdMessageView_ViewBinding implements Unbinder {
  private CartThresholdMessageView target;

  @UiThread
  public CartThresholdMessageView_ViewBinding(CartThresholdMessageView target) {
    this(target, target);
  }

  @UiThread
  public CartThresholdMessageView_ViewBinding(CartThresholdMessageView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a TextView.
    target.cartThresholdMessageTextView = Utils.findRequiredViewAsType(source, R.id.cart_threshold_message_text, "field 'cartThresholdMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CartThresholdMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartThresholdMessageTextView = null;
  }
}
