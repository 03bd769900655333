/*
 * Reads the needsStoreIdForSearch boolean resource into a ProductInstantSearchActivity; no views
 * are bound.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.calvafen.mobile.consumer.R;

public class ProductInstantSearchActivity_ViewBinding implements Unbinder {
  public ProductInstantSearchActivity_ViewBinding(ProductInstantSearchActivity target) {
    // The activity is its own Context for the resource lookup.
    this(target, target);
  }

  @Deprecated
  public ProductInstantSearchActivity_ViewBinding(ProductInstantSearchActivity target, View source) {
    // Only the view's context is used; the view itself is ignored.
    this(target, source.getContext());
  }

  public ProductInstantSearchActivity_ViewBinding(ProductInstantSearchActivity target,
      Context context) {
    Resources res = context.getResources();
    target.needsStoreIdForSearch = res.getBoolean(R.bool.needsStoreIdForSearch);
  }

  /**
   * Nothing to clear, as no view references are held.
   */
  @Override
  public void unbind() {
  }
}
