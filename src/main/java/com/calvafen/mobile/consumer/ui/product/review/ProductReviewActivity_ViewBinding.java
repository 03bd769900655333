/*
 * Binds the ViewPager with id product_review_multiple to the activity's viewPager field, searching
 * the window's decor view by default. The lookup fails if the view is missing or of another type.
 * unbind clears the field, and a second call throws.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ProductReviewActivity_ViewBinding implements Unbinder {
  private ProductReviewActivity target;

  public ProductReviewActivity_ViewBinding(ProductReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductReviewActivity_ViewBinding(ProductReviewActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.product_review_multiple, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProductReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
