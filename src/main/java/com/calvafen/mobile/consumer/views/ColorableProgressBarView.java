/*
 * Draws a fill bar over a light gray track, with the fill share and color set on each call.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

/**
 * Provides a progress bar with a customizable width and color.
 */
public class ColorableProgressBarView extends LinearLayout {

    private FrameLayout progressView;

    public ColorableProgressBarView(Context context) {
        super(context);
        init();
    }

    public ColorableProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.LTGRAY);
        // With a weight sum of 1, the child's weight is its share of the length along the layout's
        // orientation (horizontal by default), e.g. progress 0.25 fills a quarter and leaves three
        // quarters gray.
        setWeightSum(1.0f);
    }

    public void setProgress(double progress, @ColorInt int color) {

        // Each call replaces the previous fill child, so only one exists at a time.
        if (null != progressView) {
            removeView(progressView);
        }
        progressView = new FrameLayout(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, (float)progress);
        progressView.setLayoutParams(lp);
        progressView.setBackgroundColor(color);
        addView(progressView);
        invalidate();
    }
}
