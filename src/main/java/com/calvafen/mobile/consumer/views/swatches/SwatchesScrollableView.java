/*
 * A ScrollView that inflates a row layout and sends addView and removeAllViews on to the
 * LinearLayout found inside it, so callers fill and clear that row directly.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calvafen.mobile.consumer.R;

public class SwatchesScrollableView extends ScrollView {

    private LinearLayout swatchArea;

    public SwatchesScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwatchesScrollableView(Context context) {
        super(context);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.scrollable_swatches_selector_row, this);

        swatchArea = (LinearLayout) findViewById(R.id.swatch_area);
    }

    @Override
    public void addView(View child) {
        // Each child becomes a 450 by 450 box with a left margin of 20, all scaled by pxToSp. At
        // 320 dpi the divisor is 2, which gives 225 pixels and a 10 pixel margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)pxToSp(getContext(),450), (int)pxToSp(getContext(),450));
        params.leftMargin = (int) (pxToSp(getContext(), 20));
        swatchArea.addView(child, params);
    }

    @Override
    public void removeAllViews() {
        swatchArea.removeAllViews();
    }

    private float pxToSp(Context context, float px) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Divides by the screen density relative to the 160 dpi baseline; at 480 dpi, 450 becomes
        // 150.
        return (px / (densityDpi / 160f));
    }
}
