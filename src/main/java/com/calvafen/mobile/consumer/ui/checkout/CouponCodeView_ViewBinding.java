/*
 * Binds the promotions list field of a CouponCodeView from a source view, which must contain that
 * id with a LinearLayout type, and clears the field again on unbind.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class CouponCodeView_ViewBinding implements Unbinder {
  private CouponCodeView target;

  public CouponCodeView_ViewBinding(CouponCodeView target) {
    this(target, target);
  }

  public CouponCodeView_ViewBinding(CouponCodeView target, View source) {
    this.target = target;

    target.promotionsListView = Utils.findRequiredViewAsType(source, R.id.promotions_list, "field 'promotionsListView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponCodeView target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionsListView = null;
  }
}
