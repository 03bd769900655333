/*
 * Looks up the five views of a CategoryBrowseFragment by id in the inflated layout, assigns them
 * to its fields, and clears those fields again on unbind. Every id must exist with a matching
 * type, since ButterKnife's required-view helpers throw when a view is missing and name the field
 * in the message.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class CategoryBrowseFragment_ViewBinding implements Unbinder {
  private CategoryBrowseFragment target;

  public CategoryBrowseFragment_ViewBinding(CategoryBrowseFragment target, View source) {
    // Kept only so unbind knows which fragment to clear.
    this.target = target;

    target.currentParentCategoryViewGroup = Utils.findRequiredViewAsType(source, R.id.current_parent_category_area, "field 'currentParentCategoryViewGroup'", ViewGroup.class);
    target.categoryButtonLayout = Utils.findRequiredViewAsType(source, R.id.category_button_list, "field 'categoryButtonLayout'", LinearLayout.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.categoriesAreaView = Utils.findRequiredView(source, R.id.categories, "field 'categoriesAreaView'");
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryBrowseFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.currentParentCategoryViewGroup = null;
    target.categoryButtonLayout = null;
    target.progressView = null;
    target.categoriesAreaView = null;
    target.headerImage = null;
  }
}
