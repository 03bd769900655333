/*
 * Routes clicks on a grid search-result holder's root view to its onClick method through a
 * debouncing listener, and undoes that wiring on unbind.
 */
package com.calvafen.mobile.consumer.products.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class SearchResultAdapter$SearchResultGridViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.SearchResultGridViewHolder target;

  private View viewSource;

  public SearchResultAdapter$SearchResultGridViewHolder_ViewBinding(
      final SearchResultAdapter.SearchResultGridViewHolder target, View source) {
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
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops the view from calling back into a holder that is no longer
    // bound.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
