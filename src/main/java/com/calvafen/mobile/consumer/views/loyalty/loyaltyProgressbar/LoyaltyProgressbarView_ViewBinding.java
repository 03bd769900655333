/*
 * Fills and clears the two @BindView fields of LoyaltyProgressbarView. The constructor finds each
 * view by id under the source view and fails if it is missing or of the wrong type, while unbind
 * nulls both fields and may run only once.
 */
package com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class LoyaltyProgressbarView_ViewBinding implements Unbinder {
  private LoyaltyProgressbarView target;

  public LoyaltyProgressbarView_ViewBinding(LoyaltyProgressbarView target) {
    // The view itself serves as the root for the id lookups.
    this(target, target);
  }

  public LoyaltyProgressbarView_ViewBinding(LoyaltyProgressbarView target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loyalty_progressbar, "field 'progressBar'", ProgressBar.class);
    target.progressValueTV = Utils.findRequiredViewAsType(source, R.id.loyalty_progressbar_progress_label, "field 'progressValueTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyProgressbarView target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressValueTV = null;
  }
}
