/*
 * Attaches the range and caption text views of an attachment holder by id, and detaches them again
 * on unbind.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class AttachmentViewHolder_ViewBinding implements Unbinder {
  private AttachmentViewHolder target;

  public AttachmentViewHolder_ViewBinding(AttachmentViewHolder target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or is not a TextView; the quoted field name
    // goes into that error.
    target.rangeText = Utils.findRequiredViewAsType(source, R.id.layout_attachment_message_range, "field 'rangeText'", TextView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.layout_attachment_message_caption, "field 'captionText'", TextView.class);
  }

  @Override
  public void unbind() {
    AttachmentViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeText = null;
    target.captionText = null;
  }
}
