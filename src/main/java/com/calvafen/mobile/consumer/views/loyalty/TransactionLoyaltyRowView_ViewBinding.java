/*
 * Performs the field binding for TransactionLoyaltyRowView. The constructor looks up five
 * TextViews by id in a source view and stores them on the target. unbind() clears those fields and
 * forgets the target.
 */
package com.calvafen.mobile.consumer.views.loyalty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class TransactionLoyaltyRowView_ViewBinding implements Unbinder {
  private TransactionLoyaltyRowView target;

  /**
   * Uses the row view itself as the place to search for the child ids.
   */
  public TransactionLoyaltyRowView_ViewBinding(TransactionLoyaltyRowView target) {
    this(target, target);
  }

  public TransactionLoyaltyRowView_ViewBinding(TransactionLoyaltyRowView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.transaction_loyalty_date, "field 'dateTV'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.transaction_loyalty_location, "field 'locationTv'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.transaction_loyalty_status, "field 'statusTV'", TextView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.transaction_loyalty_amount, "field 'amountTV'", TextView.class);
    target.pointsTV = Utils.findRequiredViewAsType(source, R.id.transaction_loyalty_points, "field 'pointsTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionLoyaltyRowView target = this.target;
    // A binding can be cleared only once: target is set to null right after this check, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTV = null;
    target.locationTv = null;
    target.statusTV = null;
    target.amountTV = null;
    target.pointsTV = null;
  }
}
