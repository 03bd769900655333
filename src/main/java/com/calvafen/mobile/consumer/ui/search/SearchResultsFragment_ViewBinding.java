/*
 * Connects a SearchResultsFragment to the views of an inflated layout using Butter Knife, and
 * later breaks those links. The constructor finds each required view by id and writes it into a
 * fragment field. It also attaches debounced click listeners to the filter and sort buttons and
 * icons, and copies four boolean resource flags onto the fragment. unbind reverses the view work
 * exactly once: it drops the fragment reference, nulls each view field and detaches the four
 * listeners.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class SearchResultsFragment_ViewBinding implements Unbinder {
  private SearchResultsFragment target;

  /**
   * These four fields keep the clickable views here as well as on the fragment. unbind nulls the
   * fragment's fields before it removes the listeners, so it needs these copies to reach the
   * views.
   */
  private View view7f0a0381;

  private View view7f0a0382;

  private View view7f0a06ae;

  private View view7f0a06b0;

  public SearchResultsFragment_ViewBinding(final SearchResultsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails during construction if the id is missing from the layout or the
    // view has a different type. The failure message contains the quoted field description, which
    // identifies the binding that broke.
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_search_list, "field 'productRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // noResultsView and refinementBarView are bound as plain View with no cast, so any widget type
    // with that id is accepted.
    target.noResultsView = Utils.findRequiredView(source, R.id.no_results, "field 'noResultsView'");
    target.badConnectionTextView = Utils.findRequiredViewAsType(source, R.id.bad_connection, "field 'badConnectionTextView'", TextView.class);
    target.noResultsTextView = Utils.findRequiredViewAsType(source, R.id.no_results_text, "field 'noResultsTextView'", TextView.class);
    target.refinementBarView = Utils.findRequiredView(source, R.id.refinement_bar_layout, "field 'refinementBarView'");
    target.gridButton = Utils.findRequiredViewAsType(source, R.id.grid_button, "field 'gridButton'", TextView.class);
    target.listButton = Utils.findRequiredViewAsType(source, R.id.list_button, "field 'listButton'", TextView.class);
    target.categoryNavButton = Utils.findRequiredViewAsType(source, R.id.navigate_button, "field 'categoryNavButton'", TextView.class);
    // The view is looked up once and then cast, so the same object becomes the filterButton field
    // and also receives the listener. That is why the description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'filterOnClick'");
    target.filterButton = Utils.castView(view, R.id.filter_button, "field 'filterButton'", TextView.class);
    view7f0a0381 = view;
    // Butter Knife's DebouncingOnClickListener ignores extra clicks that arrive before it
    // re-enables itself. A quick double tap therefore calls filterOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterOnClick();
      }
    });
    // The filter icon calls the same filterOnClick as filterButton, so tapping either one leads to
    // the same handler.
    view = Utils.findRequiredView(source, R.id.filter_icon, "field 'filterIcon' and method 'filterOnClick'");
    target.filterIcon = Utils.castView(view, R.id.filter_icon, "field 'filterIcon'", ImageView.class);
    view7f0a0382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterOnClick();
      }
    });
    // The sort button and, below, the sort icon both call sortOnClick, just as the filter pair
    // shares filterOnClick.
    view = Utils.findRequiredView(source, R.id.sort_button, "field 'sortButton' and method 'sortOnClick'");
    target.sortButton = Utils.castView(view, R.id.sort_button, "field 'sortButton'", TextView.class);
    view7f0a06ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_icon, "field 'sortIcon' and method 'sortOnClick'");
    target.sortIcon = Utils.castView(view, R.id.sort_icon, "field 'sortIcon'", ImageView.class);
    view7f0a06b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortOnClick();
      }
    });
    target.sortButtonDivider = Utils.findRequiredView(source, R.id.sort_button_divider, "field 'sortButtonDivider'");
    target.filterSortSeperator = Utils.findRequiredView(source, R.id.filter_sort_seperator, "field 'filterSortSeperator'");
    target.refinementListContainer = Utils.findRequiredViewAsType(source, R.id.active_refinements_scroll, "field 'refinementListContainer'", ViewGroup.class);
    target.activeRefinementsList = Utils.findRequiredViewAsType(source, R.id.active_refinements_list, "field 'activeRefinementsList'", ViewGroup.class);
    target.hotfilterLL = Utils.findRequiredViewAsType(source, R.id.hotfilters_list, "field 'hotfilterLL'", LinearLayout.class);
    target.hotfilterUnderline = Utils.findRequiredView(source, R.id.hotfilter_under_list, "field 'hotfilterUnderline'");
    // The flags come from the resources of the source view's context. Their values therefore
    // follow whichever resource qualifiers apply to that context. These flags are not cleared in
    // unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.showCategoryNavigation = res.getBoolean(R.bool.showCategoryNavigation);
    target.needsStoreIdForSearch = res.getBoolean(R.bool.needsStoreIdForSearch);
    target.showBreadCrumsAfterSearch = res.getBoolean(R.bool.showBreadCrumsAfterSearchResult);
    target.hideSortButtonInSearch = res.getBoolean(R.bool.hideSortButtonInSearch);
  }

  @Override
  public void unbind() {
    SearchResultsFragment target = this.target;
    // Clearing target right after this check makes a second unbind call throw instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding on to views from a destroyed layout
    // after this binding is released.
    target.productRecyclerView = null;
    target.progressBar = null;
    target.noResultsView = null;
    target.badConnectionTextView = null;
    target.noResultsTextView = null;
    target.refinementBarView = null;
    target.gridButton = null;
    target.listButton = null;
    target.categoryNavButton = null;
    target.filterButton = null;
    target.filterIcon = null;
    target.sortButton = null;
    target.sortIcon = null;
    target.sortButtonDivider = null;
    target.filterSortSeperator = null;
    target.refinementListContainer = null;
    target.activeRefinementsList = null;
    target.hotfilterLL = null;
    target.hotfilterUnderline = null;

    // Removing the listeners means the old views can no longer call filterOnClick or sortOnClick
    // on the fragment.
    view7f0a0381.setOnClickListener(null);
    view7f0a0381 = null;
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
    view7f0a06ae.setOnClickListener(null);
    view7f0a06ae = null;
    view7f0a06b0.setOnClickListener(null);
    view7f0a06b0 = null;
  }
}
