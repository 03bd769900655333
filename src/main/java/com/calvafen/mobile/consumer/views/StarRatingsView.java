/*
 * Draws five star images filled according to a rating on a 0 to 1 scale. Each star covers 0.2 of
 * that range and is drawn empty, quarter, half, three-quarter or full. setRating and setStarColor
 * store their value and redraw every star, which also rewrites the content description with the
 * total filled.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;

public class StarRatingsView extends LinearLayout {

    /**
     * Five stars times 0.2 spans 0 to 1, so a rating of 1.0 or more fills all stars and a negative
     * one fills none.
     */
    private static final double STAR_RATING_INCREMENT = 0.200;
    private static final int NUM_STARS = 5;
    private ImageView[] starImageViews = new ImageView[NUM_STARS];
    private double rating = 0;
    private int starColor = Color.parseColor("#ffff3c00");

    public StarRatingsView(Context context) {
        super(context);
        init();
    }

    public StarRatingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < NUM_STARS; i++) {
            ImageView imageView;
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(lp);
            imageView.setAdjustViewBounds(true);
            addView(imageView);
            starImageViews[i] = imageView;
        }
        // Draws five empty stars and sets the first content description.
        setRating(0);

        setStarMargins(5);
    }

    private void updateStars() {
        double starsOn = 0.0;
        // Example: for rating 0.5, stars 0 and 1 get 0.5 and 0.3, both above 0.15, so they are
        // full. Star 2 gets about 0.1, which is within half of 0.2, so it is half full. Stars 3
        // and 4 are negative and empty, giving 2.5 stars on.
        for (int i = 0; i < NUM_STARS; i++) {
            double starOnValue;
            // Reminder: Star images go from left to right so 1/4 image is 1 quarter full,
            // 2/4 is 2 quarters full, etc.
            double comparison = rating - i * STAR_RATING_INCREMENT;
            if (comparison <= 0) {
                starImageViews[i].setImageDrawable(getEmptyStarDrawable());
            } else if (comparison <= STAR_RATING_INCREMENT * 0.25) {
                // between 0 and 0.25
                starImageViews[i].setImageDrawable(getStarDrawable(R.drawable.ic_star_1q));
                starOnValue = 0.25;
                starsOn = starsOn + starOnValue;
            } else if (comparison <= STAR_RATING_INCREMENT * 0.5) {
                // between 0.25 and 0.5
                starImageViews[i].setImageDrawable(getStarDrawable(R.drawable.ic_star_2q));
                starOnValue = 0.5;
                starsOn = starsOn + starOnValue;
            } else if (comparison <= STAR_RATING_INCREMENT * 0.75) {
                // between 0.5 and 0.75
                starImageViews[i].setImageDrawable(getStarDrawable(R.drawable.ic_star_3q));
                starOnValue = 0.75;
                starsOn = starsOn + starOnValue;
            } else {
                starImageViews[i].setImageDrawable(getStarDrawable(R.drawable.ic_star_4q));
                starOnValue = 1.0;
                starsOn = starsOn + starOnValue;
            }
        }
        setContentDescription(getContext()
                .getString(R.string.review_number_stars, starsOn));
    }

    public void setStarMargins(int right) {
        for (int i = 0; i < NUM_STARS; i++) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(starImageViews[i].getLayoutParams());
            layoutParams.setMargins(0, 0,  LayoutUtils.dpToPx(right, getContext()), 0);
            starImageViews[i].setLayoutParams(layoutParams);
        }
    }

    private Drawable getPartialStarDrawableWithColor(int id, int color) {
        Drawable drawable = getResources().getDrawable(id);
        // mutate() keeps the filter on this instance rather than on every drawable loaded from the
        // same resource.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    private Drawable getEmptyStarDrawable() {
        // The full star shape in light gray is both the empty star and the backdrop of each
        // partial star.
        return getPartialStarDrawableWithColor(R.drawable.ic_star_4q, Color.LTGRAY);
    }

    private Drawable getStarDrawable(int id) {
        Drawable[] stars = new Drawable[2];
        stars[0] = getEmptyStarDrawable();
        stars[1] = getPartialStarDrawableWithColor(id, starColor);
        // The gray layer is drawn first so the colored part covers it.
        return new LayerDrawable(stars);
    }

    public void setRating(double rating) {
        this.rating = rating;
        updateStars();
    }

    public void setStarColor(int color) {
        this.starColor = color;
        updateStars();
    }

}
