/*
 * Binds the views of a WishlistFragment: the constructor finds each required view in source,
 * stores it in the fragment's field and reads a boolean resource into it. The shop button is wired
 * to the fragment's onClickShop through a debouncing listener. unbind clears those fields and the
 * listener and may be called only once per binding.
 */
package com.calvafen.mobile.consumer.wishlist;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class WishlistFragment_ViewBinding implements Unbinder {
  private WishlistFragment target;

  private View viewBtnShopNow;

  public WishlistFragment_ViewBinding(final WishlistFragment target, View source) {
    this.target = target;

    View view;
    target.layoutUnsigned = Utils.findRequiredViewAsType(source, R.id.layout_unsign, "field 'layoutUnsigned'", LinearLayout.class);
    target.layoutSigned = Utils.findRequiredViewAsType(source, R.id.layout_signed_wishlist, "field 'layoutSigned'", LinearLayout.class);
    // Looked up without a type, so progressView and emptyWishlistlabel get the plain View.
    target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.emptyWishlistlabel = Utils.findRequiredView(source, R.id.empty_wishlist_label, "field 'emptyWishlistlabel'");
    target.emptyWishlistTv = Utils.findRequiredViewAsType(source, R.id.empty_wishlist_tv, "field 'emptyWishlistTv'", TextView.class);
    // The quoted text names what needed the view and only appears in the error raised when the id
    // is not found.
    view = Utils.findRequiredView(source, R.id.btnShopNow, "method 'onClickShop'");
    // Kept so unbind can remove the click listener again.
    viewBtnShopNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShop();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.showSizeAndColor = res.getBoolean(R.bool.showSizeAndColorInWishList);
  }

  @Override
  public void unbind() {
    WishlistFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutUnsigned = null;
    target.layoutSigned = null;
    target.progressView = null;
    target.emptyWishlistlabel = null;
    target.emptyWishlistTv = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    viewBtnShopNow.setOnClickListener(null);
    viewBtnShopNow = null;
  }
}
