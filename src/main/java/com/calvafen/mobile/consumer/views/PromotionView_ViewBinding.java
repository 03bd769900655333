/*
 * Assigns PromotionView's annotated fields from a source view and clears them on unbind.
 * ButterKnife.bind in PromotionView.init reaches this class through its matching name.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class PromotionView_ViewBinding implements Unbinder {
  private PromotionView target;

  public PromotionView_ViewBinding(PromotionView target) {
    // With one argument, the view itself is both the field holder and the hierarchy searched for
    // ids.
    this(target, target);
  }

  public PromotionView_ViewBinding(PromotionView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted description names the
    // field in the exception thrown otherwise.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.promoLargeText, "field 'titleTextView'", TextView.class);
    target.datesTextView = Utils.findRequiredViewAsType(source, R.id.promoSmallText, "field 'datesTextView'", TextView.class);
    target.savedView = Utils.findRequiredView(source, R.id.saved, "field 'savedView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.promoImage, "field 'imageView'", NetworkImageView.class);
    target.overflowImageView = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'overflowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromotionView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.datesTextView = null;
    target.savedView = null;
    target.imageView = null;
    target.overflowImageView = null;
  }
}
