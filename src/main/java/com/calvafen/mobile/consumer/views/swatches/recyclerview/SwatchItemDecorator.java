/*
 * Sets the horizontal spacing around swatch items so the first and last items can sit near the
 * middle of the screen. Inner items get half the divider drawable's intrinsic width on each side,
 * so two neighbours are separated by one full divider width. The outer side of the first and last
 * items instead gets an edge padding, computed in a global-layout callback from half the screen
 * width, the item's measured width and half the divider width, and read back on a later offset
 * pass.
 */
package com.calvafen.mobile.consumer.views.swatches.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvafen.mobile.consumer.R;

public class SwatchItemDecorator extends DividerItemDecoration {
    private int padding;
    private int halfScreenWidth;
    private Drawable mDrawable;

    public SwatchItemDecorator(Context context, int halfScreenWidth) {
        super(context, LinearLayoutManager.HORIZONTAL);
        this.halfScreenWidth = halfScreenWidth;
        Resources res = context.getResources();
        mDrawable = ResourcesCompat.getDrawable(res, R.drawable.swatch_horizontal_decoration, null);
        setDrawable(mDrawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.set(getPadding(view), 0, mDrawable.getIntrinsicWidth() / 2, 0);
        } else if (pos == (parent.getAdapter().getItemCount() - 1)) {
            outRect.set(mDrawable.getIntrinsicWidth() / 2, 0, getPadding(view), 0);
        } else {
            outRect.set(mDrawable.getIntrinsicWidth() / 2, 0, mDrawable.getIntrinsicWidth() / 2, 0);
        }
    }

    /**
     * Returns the padding stored by an earlier layout callback, not one computed now: the listener
     * registered here runs after the next global layout, so the first call returns 0 and later
     * calls return the value from the last completed layout.
     */
    private int getPadding(final View view) {
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so each registration computes the padding
                        // once.
                        view.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // For example, halfScreenWidth 540, item width 200 and divider width 20
                        // give 540 - 100 - 10 = 430 pixels of edge padding.
                        padding = halfScreenWidth - view.getMeasuredWidth() / 2 - mDrawable.getIntrinsicWidth() / 2;
                    }
                });
        return padding;
    }

    public int getDividerWidth() {
        return mDrawable.getIntrinsicWidth();
    }

}
