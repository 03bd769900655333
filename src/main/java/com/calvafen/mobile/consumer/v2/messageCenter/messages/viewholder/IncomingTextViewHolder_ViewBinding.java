/*
 * Attaches the arrow view of an incoming text holder by id and releases it on unbind.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class IncomingTextViewHolder_ViewBinding implements Unbinder {
  private IncomingTextViewHolder target;

  public IncomingTextViewHolder_ViewBinding(IncomingTextViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no arrow view.
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
  }

  @Override
  public void unbind() {
    IncomingTextViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
  }
}
