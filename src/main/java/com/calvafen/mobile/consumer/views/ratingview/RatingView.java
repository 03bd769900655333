/*
 * Wraps a five-star RatingBar as a form element that reports a whole-number rating under its
 * configured field key. Every rating change reaches onRatingChanged, whether the user made it or
 * it came from setValueAndDisplay or resetField. That method stores the rounded value, refreshes
 * the accessibility description and passes the field-to-value map to the single registered
 * listener. valueFields and getValue only read the stored value.
 */
package com.calvafen.mobile.consumer.views.ratingview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.form.FormElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class RatingView extends FrameLayout implements FormElement, RatingBar.OnRatingBarChangeListener {
    private RatingViewConfig ratingViewConfig;
    private FormElement.ValueSetListener valueSetListener;
    /**
     * Whole-star rating; it stays 0 until the first onRatingChanged.
     */
    private int ratingValue;
    private RatingBar ratingBar;

    public RatingView(Context context, RatingViewConfig ratingViewConfig) {
        super(context);

        this.ratingViewConfig = ratingViewConfig;
        init();
    }

    /**
     * Initialize this view
     */
    private void init() {

        ratingBar = new RatingBar(getContext());
        // A step of 1 allows only whole stars.
        ratingBar.setStepSize(1);
        ratingBar.setNumStars(5);
        // Scaling shrinks how the bar is drawn to 65% but does not change its measured layout
        // size.
        ratingBar.setScaleX(.65f);
        ratingBar.setScaleY(.65f);

        LayerDrawable stars = (LayerDrawable)ratingBar.getProgressDrawable();
        // Without a fill color, the filled layers keep the bar's default tint; the empty layer is
        // gray in either case.
        if (ratingViewConfig.getFillColor() != null) {
            stars.getDrawable(2).setColorFilter(ratingViewConfig.getFillColor().toAndroidColor(), PorterDuff.Mode.SRC_ATOP); 	// for filled stars
            stars.getDrawable(1).setColorFilter(ratingViewConfig.getFillColor().toAndroidColor(), PorterDuff.Mode.SRC_ATOP); 	// for half filled stars
        }
        stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP); 	// for empty stars

        FrameLayout.LayoutParams ratingBarLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ratingBarLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ratingBar.setLayoutParams(ratingBarLayoutParams);
        addView(ratingBar);
        ratingBar.setOnRatingBarChangeListener(this);

        // ratingValue is still 0 here, so the initial description announces zero stars.
        ratingBar.setContentDescription(getResources().getString(R.string.review_edit_num_stars, ratingValue));
    }

    @Override
    public void resetField() {
        // Clearing the bar goes through onRatingChanged when the rating actually changes, which
        // resets ratingValue and notifies the listener.
        ratingBar.setRating(0.f);
    }

    @Override
    public Map<String, Object> valueFields() {
        Map<String, Object> result = new HashMap<>();
        // A single-entry map, for example {field: 4}.
        result.put(ratingViewConfig.getField(), ratingValue);
        return result;
    }

    @Override
    public Object getValue() {
        Map<String, Object> result = this.valueFields();
        // valueFields never returns null here, so this yields the boxed ratingValue.
        return result != null ? result.get(ratingViewConfig.getField()) : null;
    }

    @Override
    public String getField() {
        return ratingViewConfig.getField();
    }

    @Override
    public String getGroupLabel() {
        return null;
    }

    @Override
    public String getGroupSublabel() {
        return null;
    }

    @Override
    public void setValueAndDisplay(String value) {
        // Integer.valueOf throws NumberFormatException for non-integer text such as "4.5".
        Integer rating = Integer.valueOf(value);
        ratingBar.setRating(rating);
    }

    @Override
    public void addOnValueSetListener(FormElement.ValueSetListener valueSetListener) {
        this.valueSetListener = valueSetListener;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser) {
        // Rounds up to a whole number: 3.2 becomes 4. With a step of 1, values normally arrive
        // whole, so 3.0 stays 3.
        this.ratingValue = new BigDecimal(ratingValue).setScale(0, RoundingMode.CEILING).intValue();
        ratingBar.setContentDescription(getResources().getString(R.string.review_edit_num_stars, this.ratingValue));

        // Only one listener is kept; a later addOnValueSetListener replaces the earlier one.
        if (valueSetListener != null) {
            valueSetListener.valueSet(valueFields());
        }
    }
}
