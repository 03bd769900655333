/*
 * Binds the refinements list and apply button of a SearchRefineActivity to its fields and clears
 * them again on unbind.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class SearchRefineActivity_ViewBinding implements Unbinder {
  private SearchRefineActivity target;

  public SearchRefineActivity_ViewBinding(SearchRefineActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // for the lookups to find the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SearchRefineActivity_ViewBinding(SearchRefineActivity target, View source) {
    this.target = target;

    // Each required view must exist with the given type, or ButterKnife throws, naming the field.
    target.refinementsListLayout = Utils.findRequiredViewAsType(source, R.id.refinements_list, "field 'refinementsListLayout'", LinearLayout.class);
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_button, "field 'applyButton'", Button.class);
  }

  @Override
  public void unbind() {
    SearchRefineActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refinementsListLayout = null;
    target.applyButton = null;
  }
}
