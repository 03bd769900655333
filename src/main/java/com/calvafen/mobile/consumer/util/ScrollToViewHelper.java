/*
 * Animates a NestedScrollView so a given child's top edge lands at the middle of the viewport,
 * taking longer when the view is already scrolled far.
 */
package com.calvafen.mobile.consumer.util;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollToViewHelper {

    private NestedScrollView scrollView;
    private View viewToScroll;

    public ScrollToViewHelper(NestedScrollView scrollView, View viewToScroll) {
        this.scrollView = scrollView;
        this.viewToScroll = viewToScroll;
    }

    public void scrollToView() {
        // Null or GONE targets are skipped; INVISIBLE views still scroll.
        if (viewToScroll == null || viewToScroll.getVisibility() == View.GONE) {
            return;
        }
        // Posting defers the measurement to a later pass of the UI thread's queue, after pending
        // layout.
        this.scrollView.post(new Runnable() {

            @Override
            public void run() {
                Rect bounds = new Rect();
                viewToScroll.getDrawingRect(bounds);
                scrollView.offsetDescendantRectToMyCoords(viewToScroll, bounds);
                // Example: view top at 3000 in scroll coordinates and viewport height 1200 give a
                // target scrollY of 2400.
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", bounds.top - scrollView.getHeight() / 2);
                animator.setDuration(getDuration()).start();
            }
        });
    }

    private long getDuration() {
        long duration = 600;
        // Based on the current offset: above 5000 gives 1000 ms, 2001 to 4999 gives 800 ms, and
        // anything else, including exactly 5000, gives 600 ms.
        if (scrollView.getScrollY() > 5000) {
            duration = 1000;
        }
        else if (scrollView.getScrollY() < 5000 && scrollView.getScrollY() > 2000) {
            duration = 800;
        }
        return duration;
    }
}
