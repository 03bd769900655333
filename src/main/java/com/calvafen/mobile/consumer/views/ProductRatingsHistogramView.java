/*
 * Draws a five-row ratings histogram with one row per star level. Each row has a fixed partial
 * star icon, a progress bar for that level's share of all ratings, and the raw count.
 * setDistribution and setStarCounts add up the total once and pass each level through
 * setStarCount, while setStarColor colors every icon and bar background.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRatingsDistributionModel;
import com.calvafen.mobile.consumer.util.PsLog;

public class ProductRatingsHistogramView extends FrameLayout {

    private static final PsLog log = new PsLog(ProductRatingsHistogramView.class);

    /**
     * Index is stars minus one, so 0 is one star and 4 is five stars; all three arrays use this
     * mapping and init fills them.
     */
    private StarRatingsView[] starRatingsViews = new StarRatingsView[5];

    private ColorableProgressBarView[] progressBars = new ColorableProgressBarView[5];

    private TextView[] textViews = new TextView[5];

    private ImageView arrowImageView;

    public ProductRatingsHistogramView(Context context) {
        super(context);
        init();
    }

    public ProductRatingsHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(),R.layout.view_ratings_histogram, this);

        starRatingsViews[4] = findViewById(R.id.view_review_summary_5_star_view);
        // Ratings are a 0 to 1 fraction of five stars, as the other views pass rating / 5.0; 1.0
        // fills five stars and each lower row drops by 0.2, one star.
        starRatingsViews[4].setRating(1.0);
        progressBars[4] = findViewById(R.id.view_review_summary_5_star_progress);
        textViews[4] = findViewById(R.id.view_review_summary_5_star_count_text);

        starRatingsViews[3] = findViewById(R.id.view_review_summary_4_star_view);
        starRatingsViews[3].setRating(0.8);
        progressBars[3] = findViewById(R.id.view_review_summary_4_star_progress);
        textViews[3] = findViewById(R.id.view_review_summary_4_star_count_text);

        starRatingsViews[2] = findViewById(R.id.view_review_summary_3_star_view);
        starRatingsViews[2].setRating(0.6);
        progressBars[2] = findViewById(R.id.view_review_summary_3_star_progress);
        textViews[2] = findViewById(R.id.view_review_summary_3_star_count_text);

        starRatingsViews[1] = findViewById(R.id.view_review_summary_2_star_view);
        starRatingsViews[1].setRating(0.4);
        progressBars[1] = findViewById(R.id.view_review_summary_2_star_progress);
        textViews[1] = findViewById(R.id.view_review_summary_2_star_count_text);

        starRatingsViews[0] = findViewById(R.id.view_review_summary_1_star_view);
        starRatingsViews[0].setRating(0.2);
        progressBars[0] = findViewById(R.id.view_review_summary_1_star_progress);
        textViews[0] = findViewById(R.id.view_review_summary_1_star_count_text);

        arrowImageView = findViewById(R.id.arrow);
    }

    public void setDistribution(ProductRatingsDistributionModel distribution, int starColor) {
        this.setStarCounts(distribution.getOneStarCount(), distribution.getTwoStarCount(),
                distribution.getThreeStarCount(), distribution.getFourStarCount(), distribution.getFiveStarCount(), starColor);
    }

    private void setStarCount(int idx, int starCount, int totalCount, int starColor) {
        if(progressBars[idx] != null && textViews[idx] != null) {
            // Share is count divided by total, for example 3 of 12 gives 0.25. When every count is
            // 0 the total is 0 and the double division gives NaN instead of throwing.
            progressBars[idx].setProgress((double) starCount / (double) totalCount, starColor);
            textViews[idx].setText(String.valueOf(starCount));
        }
        else {
            // Only reached when the inflated layout lacks the bar or count view for this row.
            log.e("Tried to update ProductReviewsSummaryView without being initialized!");
        }
    }


    public void setFiveStarCount(int starCount, int totalCount, int starColor) {
        setStarCount(4, starCount, totalCount, starColor);
    }

    public void setFourStarCount(int starCount, int totalCount, int starColor) {
        setStarCount(3, starCount, totalCount, starColor);
    }

    public void setThreeStarCount(int starCount, int totalCount, int starColor) {
        setStarCount(2, starCount, totalCount, starColor);
    }

    public void setTwoStarCount(int starCount, int totalCount, int starColor) {
        setStarCount(1, starCount, totalCount, starColor);
    }

    public void setOneStarCount(int starCount, int totalCount, int starColor) {
        setStarCount(0, starCount, totalCount, starColor);
    }

    public void setStarCounts(int oneStar, int twoStar, int threeStar,
                              int fourStar, int fiveStar, int starColor) {
        // Example: counts 1, 0, 2, 3, 6 give a total of 12, so the five-star bar gets 6 / 12 =
        // 0.5.
        int totalCount = oneStar + twoStar + threeStar + fourStar + fiveStar;
        setOneStarCount(oneStar, totalCount, starColor);
        setTwoStarCount(twoStar, totalCount, starColor);
        setThreeStarCount(threeStar, totalCount, starColor);
        setFourStarCount(fourStar, totalCount, starColor);
        setFiveStarCount(fiveStar, totalCount, starColor);
    }

    public void setStarColor(int starColor, int backgroundColor) {
        // Touches all five rows, so init must have found every star view and bar.
        for(int idx = 0; idx < 5; idx++) {
            starRatingsViews[idx].setStarColor(starColor);
            progressBars[idx].setBackgroundColor(backgroundColor);
        }
    }

    public void setArrowVisibility(boolean visible) {
        arrowImageView.setVisibility(visible ? VISIBLE : GONE);
    }

}
