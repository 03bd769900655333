/*
 * Wraps caller-supplied content in a clickable frame with a gray chevron icon on the right, which
 * one constructor can hide. The layout is inflated in init, after which setContents swaps the
 * content frame's single child.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.util.IconHelper;

/**
 * Special view that offers a button icon and content in the main section of the button.
 */
public class ChevronButtonView extends FrameLayout {

    private FrameLayout contentFrameLayout;
    /**
     * Only the Boolean constructor changes this, and it sets the value before init, which reads it
     * once.
     */
    private Boolean hideChevron = false;

    public ChevronButtonView(@NonNull Context context) {
        super(context);
        init();
    }

    public ChevronButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChevronButtonView(@NonNull Context context, Boolean hideChevron) {
        super(context);
        this.hideChevron = hideChevron;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_chevron_button, this);

        if (hideChevron) {
            findViewById(R.id.right_chevron).setVisibility(GONE);
        }

        contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        ImageView chevronImageView = (ImageView) findViewById(R.id.right_chevron);
        // The chevron is tinted gray even when it has been hidden.
        IconHelper.setColor(chevronImageView, Color.GRAY);

        setClickable(true);
    }

    public FrameLayout getContentFrameLayout() {
        return contentFrameLayout;
    }

    /**
     * Removes previous children first, so the frame holds only the view passed in.
     */
    public void setContents(View innerContentsView) {
        contentFrameLayout.removeAllViews();
        contentFrameLayout.addView(innerContentsView);
    }
}
