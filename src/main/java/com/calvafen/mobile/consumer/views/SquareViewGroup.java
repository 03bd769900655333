/*
 * FrameLayout that measures its height under the same constraints as its width, so it lays out
 * square.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareViewGroup extends FrameLayout {

    public SquareViewGroup(Context context) {
        super(context);
    }

    public SquareViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For an exact 300 px width, both sides measure 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
