/*
 * Both touch entry points are guarded the same way, and any exception from ViewPager's handling is
 * logged and turned into false.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.calvafen.mobile.consumer.util.PsLog;

/**
 * A ViewPager that ignores touch events while it has no pages
 * and logs touch handling errors instead of throwing them.
 */
public class PsViewPager extends ViewPager {

    /**
     * Per-instance logger used only by the two catch blocks.
     */
    private final PsLog psLog = new PsLog(PsViewPager.class);

    public PsViewPager(Context context) {
        super(context);
    }

    public PsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Page 0 with zero child views is taken to mean no pages. Returning false leaves the
            // event for other views rather than handing it to ViewPager.
            if(getCurrentItem()==0 && getChildCount()==0){
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // The exception is logged under a fixed tag and swallowed, so the event is reported as
            // not handled instead of propagating.
            psLog.e("psviewpager", e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if(getCurrentItem()==0 && getChildCount()==0){
                return false;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            psLog.e("psviewpager", e);
            return false;
        }
    }
}
