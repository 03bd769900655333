/*
 * Connects the review fragment's view fields to views found in an inflated layout, and clears them
 * again. The constructor looks up each field by id in source and assigns it, failing if a view is
 * missing or of the wrong type. unbind sets every field back to null and may run only once per
 * binding.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WriteReviewDialogFragment_ViewBinding implements Unbinder {
  private WriteReviewDialogFragment target;

  public WriteReviewDialogFragment_ViewBinding(WriteReviewDialogFragment target, View source) {
    this.target = target;

    // title is looked up through the imported butterknife.R id, matching the fragment's
    // annotation, while every other field uses the app's own R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.review = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.review, "field 'review'", EditText.class);
    target.nickname = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.nickname, "field 'nickname'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.styleBar = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.style_rating_bar, "field 'styleBar'", RatingBar.class);
    target.qualityBar = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.quality_rating_bar, "field 'qualityBar'", RatingBar.class);
    target.styleBarLayout = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.style_rating, "field 'styleBarLayout'", LinearLayout.class);
    target.qualityBarLayout = Utils.findRequiredViewAsType(source, com.calvafen.mobile.consumer.R.id.quality_rating, "field 'qualityBarLayout'", LinearLayout.class);
    // The divider is bound as a plain View, so no type check applies to it.
    target.styleQualityDivider = Utils.findRequiredView(source, com.calvafen.mobile.consumer.R.id.style_quality_divider, "field 'styleQualityDivider'");
  }

  @Override
  public void unbind() {
    WriteReviewDialogFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind is detected by the check above.
    this.target = null;

    target.title = null;
    target.review = null;
    target.nickname = null;
    target.ratingBar = null;
    target.styleBar = null;
    target.qualityBar = null;
    target.styleBarLayout = null;
    target.qualityBarLayout = null;
    target.styleQualityDivider = null;
  }
}
