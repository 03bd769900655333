/*
 * Wires a conversation row to its holder by attaching the image, last message, title and date
 * views. Taps on the delete view go to deleteConversation, and taps anywhere else on the row go to
 * mainViewOnClick. Both clicked views are kept, so unbind can remove their listeners along with
 * the view references.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ConversationOverviewFragment$ConversationViewHolder_ViewBinding implements Unbinder {
  private ConversationOverviewFragment.ConversationViewHolder target;

  /**
   * The delete view, kept so that unbind can remove its listener.
   */
  private View view;

  private View source;

  public ConversationOverviewFragment$ConversationViewHolder_ViewBinding(final ConversationOverviewFragment.ConversationViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.conversation_overview_image, "field 'imageView'", ImageView.class);
    target.textLastMessage = Utils.findRequiredViewAsType(source, R.id.conversation_overview_last_message, "field 'textLastMessage'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.conversation_overview_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.conversation_overview_date, "field 'textDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteConversation'");
    // The debouncing listener lets a quick double tap make only one call into the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteConversation();
      }
    });
    // The row view itself is kept because its listener is also cleared on unbind.
    this.source = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainViewOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationOverviewFragment.ConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textLastMessage = null;
    target.textTitle = null;
    target.textDate = null;

    // Removing the listeners stops the views from calling into a holder that has been unbound.
    view.setOnClickListener(null);
    view = null;
    source.setOnClickListener(null);
    source = null;
  }
}
