/*
 * Binds CartBannerView's text view and caret image by id, searching the banner itself unless
 * another root is given. unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class CartBannerView_ViewBinding implements Unbinder {
  private CartBannerView target;

  @UiThread
  public CartBannerView_ViewBinding(CartBannerView target) {
    // The banner is its own search root because init inflates its children directly into it.
    this(target, target);
  }

  @UiThread
  public CartBannerView_ViewBinding(CartBannerView target, View source) {
    this.target = target;

    // Throws if either id is missing or the found view has a different type.
    target.cartBannerTv = Utils.findRequiredViewAsType(source, R.id.cart_banner_text, "field 'cartBannerTv'", AppCompatTextView.class);
    target.cartBannerCaret = Utils.findRequiredViewAsType(source, R.id.cart_banner_image_view, "field 'cartBannerCaret'", ImageView.class);
  }

  @Override
  public void unbind() {
    CartBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartBannerTv = null;
    target.cartBannerCaret = null;
  }
}
