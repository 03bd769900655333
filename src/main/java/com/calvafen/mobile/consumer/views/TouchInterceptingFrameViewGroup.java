/*
 * Frame layout whose touch interception can be forced on by a flag, so events go to this group
 * instead of its children.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchInterceptingFrameViewGroup extends FrameLayout {
    public TouchInterceptingFrameViewGroup(Context context) {
        super(context);
    }

    public TouchInterceptingFrameViewGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private boolean shouldInterceptTouchEvents = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is true every event is intercepted; otherwise FrameLayout's own decision
        // stands.
        return shouldInterceptTouchEvents || super.onInterceptTouchEvent(ev);
    }

    public void setShouldInterceptTouchEvents(boolean shouldInterceptTouchEvents) {
        this.shouldInterceptTouchEvents = shouldInterceptTouchEvents;
    }
}
