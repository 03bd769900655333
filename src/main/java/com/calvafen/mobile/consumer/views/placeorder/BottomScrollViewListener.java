/*
 * A ScrollView that notifies one optional listener whenever a scroll change leaves the bottom of
 * its last child at or above the viewport's bottom edge. The child's bottom padding does not count
 * as content. The listener is called on every qualifying scroll event, not once.
 */
package com.calvafen.mobile.consumer.views.placeorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Subclass of ScrollView with added 'OnBottomReachedListener' callback
 */
public class BottomScrollViewListener extends ScrollView {

    public interface OnBottomReachedListener {
        void onBottomReached();
    }
    /**
     * When no listener is set, scrolling still works but no notification is sent.
     */
    private OnBottomReachedListener mListener=null;

    public BottomScrollViewListener(Context context) {
        super(context);
    }

    public BottomScrollViewListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollViewListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The last child's paddingBottom is also taken into account.
        View view = getChildAt(getChildCount() - 1);
        // Example: child bottom 2000, height 800 and scrollY 1150 give 50; with a 50px bottom
        // padding diff becomes 0 and the listener fires.
        int diff = (view.getBottom()-(getHeight()+getScrollY())) - view.getPaddingBottom();

        if( diff <= 0 && mListener!=null){
            mListener.onBottomReached();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return mListener;
    }

    public void setOnBottomReachedListener(
            OnBottomReachedListener onBottomReachedListener) {
        mListener = onBottomReachedListener;
    }
}
