/*
 * Routes clicks on a list search-result holder's root view to its onClick method through a
 * debouncing listener, and undoes that wiring on unbind.
 */
package com.calvafen.mobile.consumer.products.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class SearchResultAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.SearchResultViewHolder target;

  private View viewSource;

  public SearchResultAdapter$SearchResultViewHolder_ViewBinding(
      final SearchResultAdapter.SearchResultViewHolder target, View source) {
    this.target = target;

    View view;
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Without this the view keeps a listener that still calls the detached holder.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
