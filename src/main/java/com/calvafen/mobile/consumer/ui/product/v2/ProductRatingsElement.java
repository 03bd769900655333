/*
 * Shows a product's star rating and review count, and opens the review list on tap when there are
 * reviews. The constructor inflates one of two layouts chosen by the config, applies alignment and
 * font, and hides the whole view when ratings are disabled in the mobile config. onReviewsResponse
 * stores the response and product that onClick later needs, fills the stars and text, and fades
 * the view in.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.views.StarRatingsView;

public class ProductRatingsElement extends FrameLayout implements View.OnClickListener {


    private final ProductRatingsConfig config;
    private final int starColor;

    private LinearLayout ratingLayout;
    private StarRatingsView starRatingsView;
    private TextView textView;
    private ProductReviewsResponse response;
    private Product product;

    public ProductRatingsElement(Context context, ProductRatingsConfig config, @ColorInt int starColor) {
        super(context);

        this.config = config;
        this.starColor = starColor;
        init();
    }

    /**
     * setReviews may clear the click listener when there are no ratings, but the call after it
     * sets the listener again; onClick still ignores taps while the review count is 0.
     */
    public void onReviewsResponse(ProductReviewsResponse response, Product product) {
        this.response = response;
        this.product = product;
        starRatingsView.setStarColor(starColor);
        setReviews(response);
        LayoutUtils.fadeIn(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast needs the view's context to be an Activity.
        if (product != null && response != null && response.getTotalReviewCount() > 0) {
            getContext().startActivity(ProductReviewListActivity.makeViewReviewsIntent((Activity) getContext(), product, response));
        }
    }

    private void init() {

        if (config.isNumRatingsInlined()) {
            inflate(getContext(), R.layout.view_product_ratings_summary_swatches, this);
        } else {
            inflate(getContext(), R.layout.view_product_ratings_summary, this);
        }

        ratingLayout = findViewById(R.id.rating_layout);
        starRatingsView = findViewById(R.id.star_rating);
        textView = findViewById(R.id.text);
        setLayoutGravity();
        LayoutUtils.applyTextStyles(getContext().getAssets(), textView, config.getFontOptions());

        // Disabled ratings hide the view when it is built, before any response arrives.
        if (!MobileConfigManager.getInstance().getMobileConfig().isRatingsEnabled()) {
            setVisibility(GONE);
        }
    }

    private void setReviews(final ProductReviewsResponse response) {
        if (response.getRatings().isPresent()) {
            starRatingsView.setVisibility(View.VISIBLE);

            // A null average leaves the rating at 0; otherwise the average is divided by 5 before
            // it reaches the star view.
            double ratingAvg = 0;
            if (response.getAvgRating() != null) {
                ratingAvg = response.getAvgRating() / 5;
            }

            starRatingsView.setRating(ratingAvg);
            // The count both selects the plural form and fills the format argument.
            textView.setText(getResources().getQuantityString(R.plurals.view_product_review,
                    response.getTotalReviewCount(),
                    response.getTotalReviewCount()));

            setOnClickListener(this);
        } else {
            starRatingsView.setVisibility(View.GONE);
            textView.setText(getResources().getString(R.string.no_reviews));
            setOnClickListener(null);
        }
    }

    /**
     * RIGHT maps to END, which follows layout direction, and CENTER to CENTER; any other alignment
     * becomes START.
     */
    private void setLayoutGravity() {
        if (config.getCellSettings() == null || config.getCellSettings().getAlignment() == null) {
            return;
        }

        switch (config.getCellSettings().getAlignment()) {
            case RIGHT:
                ratingLayout.setGravity(Gravity.END);
                break;
            case CENTER:
                ratingLayout.setGravity(Gravity.CENTER);
                break;
            default:
                ratingLayout.setGravity(Gravity.START);
                break;
        }
    }
}
