/*
 * Binds a StoreLocatorFragment to the views under a root view with ButterKnife helpers. The
 * constructor finds each required view by id, assigns it to the fragment's fields and routes
 * debounced taps on the raffle submit view to onRaffleSubmitOnClick. unbind() nulls those fields
 * and removes that listener, and a second call throws.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class StoreLocatorFragment_ViewBinding implements Unbinder {
  private StoreLocatorFragment target;

  /**
   * Kept apart from the fragment's raffleSubmitButton so unbind can still reach the view to remove
   * its listener after that field is nulled.
   */
  private View view7f0a06ee;

  public StoreLocatorFragment_ViewBinding(final StoreLocatorFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws during construction, with the quoted field
    // name in the message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.currentLocationButton = Utils.findRequiredViewAsType(source, R.id.get_current_location, "field 'currentLocationButton'", ImageView.class);
    target.switchToMapButton = Utils.findRequiredViewAsType(source, R.id.switch_to_map_view, "field 'switchToMapButton'", ImageView.class);
    target.switchToListButton = Utils.findRequiredViewAsType(source, R.id.switch_to_list_view, "field 'switchToListButton'", ImageView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTextView'", TextView.class);
    // embeddedActionbar is bound as a plain View, with no type check.
    target.embeddedActionbar = Utils.findRequiredView(source, R.id.embedded_actionbar, "field 'embeddedActionbar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.raffleInstructionContainer = Utils.findRequiredViewAsType(source, R.id.store_raffle_instruction_container, "field 'raffleInstructionContainer'", TextView.class);
    view7f0a06ee = Utils.findRequiredView(source, R.id.store_raffle_submit, "field 'raffleSubmitButton' and method 'onRaffleSubmitOnClick'");
    target.raffleSubmitButton = view7f0a06ee;
    ((View) view7f0a06ee).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onRaffleSubmitOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first marks the binding as cleared, so a later unbind throws
    // IllegalStateException rather than clearing again.
    StoreLocatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.currentLocationButton = null;
    target.switchToMapButton = null;
    target.switchToListButton = null;
    target.statusTextView = null;
    target.embeddedActionbar = null;
    target.recyclerView = null;
    target.raffleInstructionContainer = null;
    target.raffleSubmitButton = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    view7f0a06ee.setOnClickListener(null);
    view7f0a06ee = null;
  }
}
