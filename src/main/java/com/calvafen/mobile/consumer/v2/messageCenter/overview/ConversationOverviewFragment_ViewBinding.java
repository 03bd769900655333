/*
 * Holds the fragment whose recyclerView field the constructor fills. findRequiredViewAsType throws
 * if the layout lacks that id or the view there is not a RecyclerView. unbind nulls both the held
 * fragment and its field.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

/**
 * Binds the overview list from the inflated layout; call unbind once when the view is destroyed.
 */
public class ConversationOverviewFragment_ViewBinding implements Unbinder {
  private ConversationOverviewFragment target;

  public ConversationOverviewFragment_ViewBinding(ConversationOverviewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_center_overview_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConversationOverviewFragment target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
