package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages vertically. Touch events have their X and Y coordinates swapped
 * before reaching the base ViewPager, and a PageTransformer moves the pages along the
 * vertical axis instead of the horizontal one.
 **/

public class VerticalViewPager extends PsViewPager {
    private float x1,x2,y1,y2;
    private Runnable swipeRunnable;
    private Runnable clickRunnable;
    Handler handler;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Maps a point proportionally onto the other axis and mutates the event in place, so applying
     * it twice restores the original point. Example: width 100, height 200, touch (50, 100)
     * becomes (50, 100); touch (10, 40) becomes (20, 20).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;

        ev.setLocation(swappedX, swappedY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The second swap undoes the first, because the same event object goes on to the children.
        swapXY(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is not swapped back here, so callers see swapped coordinates after this
        // returns.
        return super.onTouchEvent(swapXY(ev));
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.

            } else if (position <= 1) { // [-1,1]

                // Cancels the built-in horizontal slide and moves the page vertically by the same
                // fraction of its height.
                view.setTranslationX(view.getMeasuredWidth() * -position);
                view.setTranslationY(position * view.getMeasuredHeight());

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
            }
        }
    }
}
