/*
 * Looks up the card list and the preferred-card explanation text in a layout and assigns them to a
 * ManageCardsActivity's fields, then sets both back to null on unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set when it
 * runs.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ManageCardsActivity_ViewBinding implements Unbinder {
  private ManageCardsActivity target;

  @UiThread
  public ManageCardsActivity_ViewBinding(ManageCardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageCardsActivity_ViewBinding(ManageCardsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'recyclerView'", RecyclerView.class);
    target.preferredTextview = Utils.findRequiredViewAsType(source, R.id.preferred_explanation, "field 'preferredTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageCardsActivity target = this.target;
    // Unbinding a second time throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.preferredTextview = null;
  }
}
