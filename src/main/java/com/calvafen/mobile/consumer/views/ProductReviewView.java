/*
 * Renders one product review: star rating, date, headline, body text, optional reviewer details
 * and a row of photos. ButterKnife binds the views in init right after inflation, so the setters
 * work once construction is done. setReview sets each optional detail to VISIBLE with text or to
 * GONE when empty, so a view bound again to another review does not keep an earlier review's
 * details. Photos come separately through setReviewPhotos.
 */
package com.calvafen.mobile.consumer.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewModel;
import com.calvafen.mobile.consumer.util.PSUtils;

import java.util.List;

public class ProductReviewView extends FrameLayout {

    @BindView(R.id.text)
    TextView reviewTextView;

    @BindView(R.id.star_rating)
    StarRatingsView starRatingsView;

    @BindView(R.id.date)
    TextView dateTextView;

    @BindView(R.id.photo_list)
    LinearLayout photoListLayout;

    /**
     * This id comes from the butterknife library's R class, not the app's, so the layout's title
     * view must carry that id.
     */
    @BindView(butterknife.R.id.title)
    TextView titleTextView;

    @BindView(R.id.arrow)
    ImageView arrowImageView;

    @BindView(R.id.userfit)
    TextView userfitTV;

    @BindView(R.id.username)
    TextView usernameTV;

    @BindView(R.id.overrall_fit)
    TextView overrallFitTv;

    @BindView(R.id.size_ordered)
    TextView sizedOrderedTv;

    @BindView(R.id.color_ordered)
    TextView colorOrderedTv;

    public ProductReviewView(Context context) {
        super(context);
        init();
    }

    public ProductReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_product_review,this);
        ButterKnife.bind(this);
        // The arrow starts hidden with zero width until a caller turns it on.
        setArrowVisibility(false);
    }

    public void setReview(ProductReviewModel reviewModel) {
        // The rating is on a 0 to 5 scale, so 4 fills 0.8 of the star row.
        starRatingsView.setRating(((double)reviewModel.getRating()) / 5.0);
        dateTextView.setVisibility(View.VISIBLE);
        // The millisecond timestamp wins; the string date is used only when there are no millis.
        if(reviewModel.getReviewDateMillis() != null) {
            dateTextView.setText(PSUtils.toLocaleDate(getContext(), reviewModel.getReviewDateMillis()));
        }  //they have  to be in exclusive too or else it will parse and parse again.
        else if(reviewModel.getReviewDate().isPresent()) {
            dateTextView.setText(PSUtils.getFormattedDate(reviewModel.getReviewDate().get()));
        } else {
            // INVISIBLE keeps the date's space in the layout. Each bind first sets it back to
            // VISIBLE, so a reused view shows a later review's date.
            dateTextView.setVisibility(View.INVISIBLE);
        }
        titleTextView.setText(reviewModel.getReviewHeadline());
        reviewTextView.setText(reviewModel.getText());

        if(!TextUtils.isEmpty(reviewModel.getUserfit())) {
            userfitTV.setText(reviewModel.getUserfit());
            userfitTV.setVisibility(VISIBLE);
        } else {
            userfitTV.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(reviewModel.getUserName())) {
            // A dash and a space go before the name.
            usernameTV.setText("- " + reviewModel.getUserName());
            usernameTV.setVisibility(VISIBLE);
        } else {
            usernameTV.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(reviewModel.getOverallFit())) {
            // The resource string is formatted with the value and then parsed as HTML, so its
            // markup shows as styled text; the size and color lines below do the same.
            overrallFitTv.setText(PSUtils
                    .fromHtml(getResources().getString(R.string.review_overrall_fit,reviewModel.getOverallFit())));
            overrallFitTv.setVisibility(VISIBLE);
        } else {
            overrallFitTv.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(reviewModel.getProductSize())) {
            sizedOrderedTv.setText(PSUtils
                    .fromHtml(getResources().getString(R.string.review_overrall_size,reviewModel.getProductSize())));
            sizedOrderedTv.setVisibility(VISIBLE);
        } else {
            sizedOrderedTv.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(reviewModel.getProductColor())) {
            colorOrderedTv.setText(PSUtils
                    .fromHtml(getResources().getString(R.string.review_overrall_color,reviewModel.getProductColor())));
            colorOrderedTv.setVisibility(VISIBLE);
        } else {
            colorOrderedTv.setVisibility(GONE);
        }

    }

    public void setReviewPhotos(List<String> photoUrls) {
        // A null or empty list hides the row but keeps its old child views; a non-empty list
        // clears them and rebuilds.
        if(photoUrls != null && !photoUrls.isEmpty()) {
            photoListLayout.removeAllViews();
            photoListLayout.setVisibility(View.VISIBLE);
            for(String photoUrl : photoUrls) {
                // Skips URLs while the hosting activity is destroyed, since Glide refuses to start
                // a load for a destroyed activity; no image view is added for them.
                if (getContext() != null && getContext() instanceof Activity) {
                    if (((Activity) getContext()).isDestroyed()) continue;
                }
                ImageView imageView = new ImageView(getContext());
                // Added before its layout params are read, because a new view has none until
                // addView gives it LinearLayout params.
                photoListLayout.addView(imageView);
                // 30 raw pixels of right padding separate each photo from the next.
                imageView.setPadding(0, 0, 30, 0);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Only the height is set; the width keeps the value addView assigned.
                layoutParams.height =
                        getResources().getDimensionPixelOffset(R.dimen.review_photo_height);
                imageView.setLayoutParams(layoutParams);
                imageView.setContentDescription(getResources()
                        .getString(R.string.review_photos_content_desc));
                // A second liveness check guards the Glide call itself; if it fails, the empty
                // image view stays in the row.
                if (PSUtils.isActivityAlive(getContext())) Glide.with(this).load(photoUrl).into(imageView);
            }
        } else {
            photoListLayout.setVisibility(View.GONE);
        }
    }

    public void setArrowVisibility(boolean visible) {
        if(visible) {
            // Width changes along with visibility, so the arrow's space is given back or taken
            // away together with the icon.
            arrowImageView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            arrowImageView.setVisibility(VISIBLE);
        }
        else {
            arrowImageView.getLayoutParams().width = 0;
            arrowImageView.setVisibility(GONE);
        }
    }

    public void setStarColor(int starColor) {
        starRatingsView.setStarColor(starColor);
    }

    public void setDateTextViewStyle(AssetManager manager, LayoutTextModel textViewStyle) {
        LayoutUtils.applyTextStyles(manager, dateTextView, textViewStyle);
    }

    public void setTitleTextViewStyle(AssetManager manager, LayoutTextModel textViewStyle) {
        LayoutUtils.applyTextStyles(manager, titleTextView, textViewStyle);
    }

    /**
     * One style covers the body text and every reviewer-detail line.
     */
    public void setReviewTextViewStyle(AssetManager manager, LayoutTextModel textViewStyle) {
        LayoutUtils.applyTextStyles(manager, reviewTextView, textViewStyle);
        LayoutUtils.applyTextStyles(manager, userfitTV, textViewStyle);
        LayoutUtils.applyTextStyles(manager, usernameTV, textViewStyle);
        LayoutUtils.applyTextStyles(manager, overrallFitTv, textViewStyle);
        LayoutUtils.applyTextStyles(manager, sizedOrderedTv, textViewStyle);
        LayoutUtils.applyTextStyles(manager, colorOrderedTv, textViewStyle);
    }

    public void setMaxReviewTextLines(int maxLines) {
        // Zero or negative leaves the current line limit as it is.
        if(maxLines > 0) {
            reviewTextView.setMaxLines(maxLines);
        }
    }

}
