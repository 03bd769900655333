/*
 * Fills the @BindView fields of ProductReviewElement by finding each view id in a source view, and
 * clears those fields again on unbind. The binding must be made before any bound field is used,
 * and unbind may run only once per binding.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramHeaderView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.StarRatingsView;

public class ProductReviewElement_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as used up.
   */
  private ProductReviewElement target;

  /**
   * Uses the element itself as the view hierarchy to search, which fits an element that inflates
   * its layout into itself.
   */
  public ProductReviewElement_ViewBinding(ProductReviewElement target) {
    this(target, target);
  }

  public ProductReviewElement_ViewBinding(ProductReviewElement target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the message. A mismatched layout therefore fails at bind time instead
    // of leaving a null field for later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.ratings_title_header, "field 'titleTv'", TextView.class);
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.ratings_title_image_header, "field 'titleImageView'", ImageView.class);
    target.readAllReviewsButton = Utils.findRequiredViewAsType(source, R.id.review_read_all_reviews_button, "field 'readAllReviewsButton'", FrameLayout.class);
    target.readAllText = Utils.findRequiredViewAsType(source, R.id.review_all_text, "field 'readAllText'", TextView.class);
    target.ratingStarLayout = Utils.findRequiredViewAsType(source, R.id.rating_layout, "field 'ratingStarLayout'", LinearLayout.class);
    target.starRatingsView = Utils.findRequiredViewAsType(source, R.id.star_rating, "field 'starRatingsView'", StarRatingsView.class);
    // R.id.text is a generic id, so whichever view in the source hierarchy carries it is taken as
    // the rating summary text.
    target.ratingSummaryText = Utils.findRequiredViewAsType(source, R.id.text, "field 'ratingSummaryText'", AppCompatTextView.class);
    target.reviewPhotoRecycleView = Utils.findRequiredViewAsType(source, R.id.reviews_photos_list, "field 'reviewPhotoRecycleView'", RecyclerView.class);
    target.reviewSubTitle = Utils.findRequiredViewAsType(source, R.id.reviews_subtitle, "field 'reviewSubTitle'", AppCompatTextView.class);
    target.reviewSubText = Utils.findRequiredViewAsType(source, R.id.reviews_subtext, "field 'reviewSubText'", AppCompatTextView.class);
    target.reviewSubtitleLayout = Utils.findRequiredViewAsType(source, R.id.review_subtitle_layout, "field 'reviewSubtitleLayout'", LinearLayout.class);
    target.ratingsHistogramView = Utils.findRequiredViewAsType(source, R.id.ratings_histogram, "field 'ratingsHistogramView'", ProductRatingsHistogramView.class);
    target.ratingsHistogramHeaderView = Utils.findRequiredViewAsType(source, R.id.ratings_histogram_header, "field 'ratingsHistogramHeaderView'", ProductRatingsHistogramHeaderView.class);
    target.reviewsListLayout = Utils.findRequiredViewAsType(source, R.id.reviews_list, "field 'reviewsListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductReviewElement target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the element's references to its views. The element's methods use
    // these fields without null checks, so they must not run after unbinding.
    target.titleTv = null;
    target.titleImageView = null;
    target.readAllReviewsButton = null;
    target.readAllText = null;
    target.ratingStarLayout = null;
    target.starRatingsView = null;
    target.ratingSummaryText = null;
    target.reviewPhotoRecycleView = null;
    target.reviewSubTitle = null;
    target.reviewSubText = null;
    target.reviewSubtitleLayout = null;
    target.ratingsHistogramView = null;
    target.ratingsHistogramHeaderView = null;
    target.reviewsListLayout = null;
  }
}
