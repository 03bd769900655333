/*
 * Binds ProductReviewListActivity's view fields for ButterKnife. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any given root,
 * with each lookup by id setting the matching field. unbind nulls those same fields and drops the
 * target, so the binding holds no reference to the activity afterwards; it can run only once per
 * binding.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductSummaryView;

public class ProductReviewListActivity_ViewBinding implements Unbinder {
  private ProductReviewListActivity target;

  public ProductReviewListActivity_ViewBinding(ProductReviewListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductReviewListActivity_ViewBinding(ProductReviewListActivity target, View source) {
    this.target = target;

    // Required lookups fail if an id is missing from the layout or its view has another type, with
    // a message naming the field.
    target.productSummaryView = Utils.findRequiredViewAsType(source, R.id.product_summary, "field 'productSummaryView'", ProductSummaryView.class);
    target.totalReviewText = Utils.findRequiredViewAsType(source, R.id.total_reviews_text, "field 'totalReviewText'", TextView.class);
    target.ratingsHistogramView = Utils.findRequiredViewAsType(source, R.id.ratings_histogram, "field 'ratingsHistogramView'", ProductRatingsHistogramView.class);
    target.reviewsList = Utils.findRequiredViewAsType(source, R.id.reviews_list, "field 'reviewsList'", RecyclerView.class);
    target.reviewScrollView = Utils.findRequiredViewAsType(source, R.id.review_scroll_view, "field 'reviewScrollView'", NestedScrollView.class);
    // The divider is only needed as a plain View, so no type check is made.
    target.divider = Utils.findRequiredView(source, R.id.rating_list_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ProductReviewListActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productSummaryView = null;
    target.totalReviewText = null;
    target.ratingsHistogramView = null;
    target.reviewsList = null;
    target.reviewScrollView = null;
    target.divider = null;
  }
}
