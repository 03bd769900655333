/*
 * Header above the ratings histogram: it shows either a pluralized review count or a no-reviews
 * message, and hands out its write-review button so callers can attach a click handler.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;

public class ProductRatingsHistogramHeaderView extends FrameLayout {

    private TextView reviewCountText;

    private Button writeReviewButton;

    public ProductRatingsHistogramHeaderView(Context context) {
        super(context);
        init();
    }

    public ProductRatingsHistogramHeaderView(Context context, AttributeSet attrs) {
        super (context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_product_ratings_histogram_header_view, this);
        reviewCountText = findViewById(R.id.review_count_text);
        writeReviewButton = findViewById(R.id.tv_write_review);
    }

    /**
     * The count both selects the plural form and fills the format argument, so 1 picks the
     * singular wording and shows "1".
     */
    public void setReviewText(int reviewCount) {
        reviewCountText.setText(getResources()
                .getQuantityString(R.plurals.view_product_review, reviewCount, reviewCount));
    }

    public void setNoReviewsText() {
        reviewCountText.setText(getResources().getString(R.string.no_reviews));
    }

    public Button getWriteReviewButton() {
        return writeReviewButton;
    }
}
