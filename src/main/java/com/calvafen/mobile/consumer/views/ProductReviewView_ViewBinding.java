/*
 * Binds the child views of a ProductReviewView into its fields and later releases them. The
 * constructor looks up eleven views by id under the source view and assigns each to a field on the
 * target. Each lookup is required, so a missing or mistyped view fails the whole bind. unbind
 * clears the stored target and nulls the same eleven fields. It may run only once per binding.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class ProductReviewView_ViewBinding implements Unbinder {
  /**
   * Set while bound; null after unbind, which is how a repeated unbind is detected.
   */
  private ProductReviewView target;

  @UiThread
  public ProductReviewView_ViewBinding(ProductReviewView target) {
    // Uses the review view itself as the root to search for its children.
    this(target, target);
  }

  @UiThread
  public ProductReviewView_ViewBinding(ProductReviewView target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is not of the given class, and the
    // quoted field name goes into that message.
    target.starRatingsView = Utils.findRequiredViewAsType(source, R.id.star_rating, "field 'starRatingsView'", StarRatingsView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", TextView.class);
    // The title id comes from butterknife's R class rather than the app's.
    target.titleTextView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleTextView'", TextView.class);
    target.reviewTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'reviewTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowImageView'", ImageView.class);
    target.photoListLayout = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photoListLayout'", LinearLayout.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTV'", TextView.class);
    target.userfitTV = Utils.findRequiredViewAsType(source, R.id.userfit, "field 'userfitTV'", TextView.class);
    target.overrallFitTv = Utils.findRequiredViewAsType(source, R.id.overrall_fit, "field 'overrallFitTv'", TextView.class);
    target.colorOrderedTv = Utils.findRequiredViewAsType(source, R.id.color_ordered, "field 'colorOrderedTv'", TextView.class);
    target.sizedOrderedTv = Utils.findRequiredViewAsType(source, R.id.size_ordered, "field 'sizedOrderedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any second call hits the check above
    // and throws.
    this.target = null;

    target.starRatingsView = null;
    target.dateTextView = null;
    target.titleTextView = null;
    target.reviewTextView = null;
    target.arrowImageView = null;
    target.photoListLayout = null;
    target.usernameTV = null;
    target.userfitTV = null;
    target.overrallFitTv = null;
    target.colorOrderedTv = null;
    target.sizedOrderedTv = null;
  }
}
