/*
 * Looks up the activity's preferred-explanation TextView, stores it in the activity's field, then
 * clears that field again on unbind.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ManageAddressesActivity_ViewBinding implements Unbinder {
  private ManageAddressesActivity target;

  public ManageAddressesActivity_ViewBinding(ManageAddressesActivity target) {
    // Without an explicit root view, the lookup searches the activity's whole window through its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ManageAddressesActivity_ViewBinding(ManageAddressesActivity target, View source) {
    this.target = target;

    target.preferredTextview = Utils.findRequiredViewAsType(source, R.id.preferred_explanation, "field 'preferredTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageAddressesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes unbind one-shot: a second call hits the check above and throws.
    this.target = null;

    target.preferredTextview = null;
  }
}
