/*
 * Connects GiftMessageView's annotated fields to its child views and later clears them. The
 * constructor finds each id under source and casts it to the field's type; the quoted label names
 * the field in the error raised when a view is missing or has the wrong type. unbind nulls every
 * field and may run only once.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.basic.PSEditText;
import com.calvafen.mobile.consumer.views.basic.StyleableTextView;

public class GiftMessageView_ViewBinding implements Unbinder {
  private GiftMessageView target;

  public GiftMessageView_ViewBinding(GiftMessageView target) {
    // With one argument the view itself is the search root, so the children must already be
    // inflated inside target.
    this(target, target);
  }

  public GiftMessageView_ViewBinding(GiftMessageView target, View source) {
    this.target = target;

    target.giftTitleTv = Utils.findRequiredViewAsType(source, R.id.gift_title, "field 'giftTitleTv'", StyleableTextView.class);
    target.giftSubtTitleTv = Utils.findRequiredViewAsType(source, R.id.gift_check_message, "field 'giftSubtTitleTv'", StyleableTextView.class);
    target.checkBoxImage = Utils.findRequiredViewAsType(source, R.id.gift_check_image, "field 'checkBoxImage'", NetworkImageView.class);
    target.messageView = Utils.findRequiredView(source, R.id.layout_message, "field 'messageView'");
    target.messageArea = Utils.findRequiredViewAsType(source, R.id.message_area, "field 'messageArea'", PSEditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.message_length, "field 'tvLength'", StyleableTextView.class);
  }

  @Override
  public void unbind() {
    GiftMessageView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftTitleTv = null;
    target.giftSubtTitleTv = null;
    target.checkBoxImage = null;
    target.messageView = null;
    target.messageArea = null;
    target.tvLength = null;
  }
}
