/*
 * Connects one payment-card row's views to its holder. The constructor finds each required child
 * view of the source row by id and stores it in the holder's fields. It also puts a debouncing
 * click listener on the row root that calls onClickPaymentCardRoot. unbind must run at most once:
 * it nulls those fields and removes the listener, and a second call throws IllegalStateException.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ManageCardsActivity$PaymentCardViewHolder_ViewBinding implements Unbinder {
  private ManageCardsActivity.PaymentCardViewHolder target;

  /**
   * Holds the row root view so unbind can remove the click listener it was given.
   */
  private View view7f0a0514;

  public ManageCardsActivity$PaymentCardViewHolder_ViewBinding(
      final ManageCardsActivity.PaymentCardViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the row lacks that id; the quoted text names the field or
    // method for that error.
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberView'", TextView.class);
    target.expireView = Utils.findRequiredViewAsType(source, R.id.expire_date, "field 'expireView'", TextView.class);
    target.ownerNameView = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerNameView'", TextView.class);
    target.cardImgView = Utils.findRequiredViewAsType(source, R.id.cardImg, "field 'cardImgView'", ImageView.class);
    target.deleteView = Utils.findRequiredView(source, R.id.delete, "field 'deleteView'");
    target.isCheckedView = Utils.findRequiredView(source, R.id.isPreferred, "field 'isCheckedView'");
    view = Utils.findRequiredView(source, R.id.payment_card_root, "method 'onClickPaymentCardRoot'");
    view7f0a0514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentCardRoot();
      }
    });
  }

  @Override
  public void unbind() {
    ManageCardsActivity.PaymentCardViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
    target.expireView = null;
    target.ownerNameView = null;
    target.cardImgView = null;
    target.deleteView = null;
    target.isCheckedView = null;

    view7f0a0514.setOnClickListener(null);
    view7f0a0514 = null;
  }
}
