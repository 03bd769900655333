/*
 * Connects SaveForLaterFragment to its inflated layout. The constructor finds the list and the
 * empty-state container by id, assigns them to the fragment's fields, and sets a debounced click
 * listener on the back-to-cart button that calls onBackToCartClick. unbind undoes this and may run
 * only once.
 */
package com.calvafen.mobile.consumer.ui.checkout.saveForLater;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class SaveForLaterFragment_ViewBinding implements Unbinder {
  private SaveForLaterFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view2131363402;

  public SaveForLaterFragment_ViewBinding(final SaveForLaterFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw when a view is missing or has the wrong type, and name the field in the
    // message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.save_for_later_rv, "field 'rv'", RecyclerView.class);
    target.noProductsContainer = Utils.findRequiredViewAsType(source, R.id.save_for_later_no_products, "field 'noProductsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_for_later_button_back_to_cart, "method 'onBackToCartClick'");
    view2131363402 = view;
    // Taps that come too quickly after one another are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToCartClick();
      }
    });
  }

  @Override
  public void unbind() {
    SaveForLaterFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.noProductsContainer = null;

    // Clearing the listener keeps the button from holding a reference to the fragment.
    view2131363402.setOnClickListener(null);
    view2131363402 = null;
  }
}
