/*
 * Shows a compact rating summary: a star row scaled from the average rating and a pluralized
 * review count, or a no-reviews message when there are no ratings. init picks the layout from the
 * product page template in the mobile config. scrollingSwatches centers the rating row, the two
 * top-image templates use a swatches layout, and any other template gets the plain layout. Each
 * layout must provide the star_rating and text views found at the end of init.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;

public class ProductRatingsSummaryView extends FrameLayout {

    private TextView textView;
    private StarRatingsView starRatingsView;
    private LinearLayout ratingLayout;

    public ProductRatingsSummaryView(Context context) {
        super(context);
        init();
    }

    public ProductRatingsSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        switch(MobileConfigManager.getInstance().getMobileConfig()
                .getPdpLayoutJson().getTemplateId()) {
            case scrollingSwatches:
                inflate(getContext(),R.layout.view_product_ratings_summary, this);
                ratingLayout = findViewById(R.id.rating_layout);
                // Only this template looks up rating_layout, so the swatches layout need not
                // contain it.
                ratingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case pdpSwatchesTopImage:
            case pdpSwatchesTopImageV2:
                inflate(getContext(),R.layout.view_product_ratings_summary_swatches, this);
                break;
            default:
                inflate(getContext(),R.layout.view_product_ratings_summary, this);
        }
        starRatingsView = findViewById(R.id.star_rating);
        textView = findViewById(R.id.text);
    }

    public void setReviews(ProductReviewsResponse reviews) {
        if (reviews.getRatings().isPresent()) {
            starRatingsView.setVisibility(View.VISIBLE);
            if (reviews.getAvgRating() != null) {
                // The average is on a 0 to 5 scale and the star view takes a 0 to 1 fraction, so
                // 4.5 becomes 0.9. A null average leaves the previous rating in place.
                starRatingsView.setRating(reviews.getAvgRating() / 5.0);
            }
            textView.setText(getResources()
                    .getQuantityString(R.plurals.view_product_review, reviews.getTotalReviewCount(),
                            reviews.getTotalReviewCount()));
        } else {
            // Removes the star row from the layout instead of showing an empty one.
            starRatingsView.setVisibility(View.GONE);
            textView.setText(getResources().getString(R.string.no_reviews));
        }
    }

    public void setStarColor(int starColor) {
        starRatingsView.setStarColor(starColor);
    }

    public void setTextViewStyle(AssetManager assetManager, LayoutTextModel textViewStyle) {
        LayoutUtils.applyTextStyles(assetManager, textView, textViewStyle);
    }

    /**
     * Despite the name, it sets state: true shows the count text, false removes it from the
     * layout.
     */
    public void isNumsRatingInlined(boolean isInlined) {
        textView.setVisibility(isInlined ? VISIBLE : GONE);
    }

}
