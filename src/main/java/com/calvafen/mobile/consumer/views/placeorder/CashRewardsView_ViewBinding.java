/*
 * Attaches CashRewardsView's two text-view fields to the views with matching ids under a source
 * view, and clears them again on unbind. The one-argument constructor searches the target view
 * itself. Each required lookup throws if its id is absent or has another type.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class CashRewardsView_ViewBinding implements Unbinder {
  private CashRewardsView target;

  @UiThread
  public CashRewardsView_ViewBinding(CashRewardsView target) {
    this(target, target);
  }

  @UiThread
  public CashRewardsView_ViewBinding(CashRewardsView target, View source) {
    this.target = target;

    target.appliedTv = Utils.findRequiredViewAsType(source, R.id.cashrewards_applied, "field 'appliedTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.cashrewards_total, "field 'totalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashRewardsView target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appliedTv = null;
    target.totalTv = null;
  }
}
