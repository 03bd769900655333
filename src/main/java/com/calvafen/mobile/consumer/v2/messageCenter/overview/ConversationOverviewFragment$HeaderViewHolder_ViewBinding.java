/*
 * Wires the list header to its holder by attaching the header and description text views and
 * sending taps on the button to startNewRequestOnClick. Unbind undoes all of this.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ConversationOverviewFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private ConversationOverviewFragment.HeaderViewHolder target;

  /**
   * The button, kept so that unbind can clear its listener.
   */
  private View view;

  public ConversationOverviewFragment$HeaderViewHolder_ViewBinding(final ConversationOverviewFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.conversation_overview_header_text, "field 'headerText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.conversation_overview_description_text, "field 'descriptionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conversation_overview_button, "method 'startNewRequestOnClick'");
    // Debouncing lets a rapid double tap start only one new request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNewRequestOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationOverviewFragment.HeaderViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.descriptionText = null;

    // Clearing the listener stops the button from reaching the host after unbind.
    view.setOnClickListener(null);
    view = null;
  }
}
