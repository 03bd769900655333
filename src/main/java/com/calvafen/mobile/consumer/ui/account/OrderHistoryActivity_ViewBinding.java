/*
 * ButterKnife binding for OrderHistoryActivity. The constructor finds the empty-state container
 * and the no-orders CTA under the given root, stores the container in the activity and wires the
 * CTA to noOrdersCTAOnClick through a debouncing listener. unbind clears those references and the
 * CTA listener, and it can run only once.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  private OrderHistoryActivity target;

  private View view7f0a04df;

  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
    // This form searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.noOrdersView = Utils.findRequiredView(source, R.id.no_orders_container, "field 'noOrdersView'");
    view = Utils.findRequiredView(source, R.id.no_orders_CTA, "method 'noOrdersCTAOnClick'");
    view7f0a04df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noOrdersCTAOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noOrdersView = null;

    view7f0a04df.setOnClickListener(null);
    view7f0a04df = null;
  }
}
