/*
 * ViewPager with a swipeEnabled flag that starts true. While the flag is false, both touch hooks
 * return false without calling ViewPager's handling, so drags neither intercept child touches nor
 * move pages. setCurrentItem still changes pages from code.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping between pages can be turned off; pages then change only in code.
 */
public class CustomSwipeViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public CustomSwipeViewPager(Context context) {
        super(context);
    }

    public CustomSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit keeps ViewPager from seeing the event at all while swiping is off.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
