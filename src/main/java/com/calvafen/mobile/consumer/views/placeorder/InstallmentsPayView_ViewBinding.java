/*
 * Connects InstallmentsPayView's single text-view field to the view with the hint id under a
 * source view, and sets it back to null on unbind. The one-argument constructor searches the
 * target view itself; the lookup throws if the id is missing or is not a TextView.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class InstallmentsPayView_ViewBinding implements Unbinder {
  private InstallmentsPayView target;

  @UiThread
  public InstallmentsPayView_ViewBinding(InstallmentsPayView target) {
    this(target, target);
  }

  @UiThread
  public InstallmentsPayView_ViewBinding(InstallmentsPayView target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.installments_cta_hint, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallmentsPayView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
