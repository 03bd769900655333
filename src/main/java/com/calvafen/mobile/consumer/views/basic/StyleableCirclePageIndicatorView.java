/*
 * Tab layout used as a dot page indicator. Every constructor funnels into init, which reads a
 * style string from the CalvaFenStyleable attributes, removes the selected-tab underline and sets
 * horizontal padding. setDotSelectedColor later tints the backgrounds of the tab views present at
 * the time of the call, so tabs added afterwards are not tinted; on the login screen it does
 * nothing.
 */
package com.calvafen.mobile.consumer.views.basic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;

public class StyleableCirclePageIndicatorView extends TabLayout {
    private String calvaFenStyleString;

    public StyleableCirclePageIndicatorView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public StyleableCirclePageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public StyleableCirclePageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The one-argument constructor passes null attrs, so no XML value is read; the recycle in
        // finally releases the array even if reading fails.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CalvaFenStyleable, defStyleAttr, 0);

        try {
            calvaFenStyleString = a.getString(0);
        } finally {
            a.recycle();
        }

        // We do not want the selected tab's line @ bottom of the dots
        setSelectedTabIndicator(null);

        int paddingDp = 2;
        // For example 2 dp at density 3.0 is 6 px, applied to start and end only.
        int padding = LayoutUtils.dpToPx(paddingDp, getContext());
        setPaddingRelative(padding, 0, padding, 0);
    }

    public String getCalvaFenStyleString() {
        return Strings.nullToEmpty(calvaFenStyleString);
    }

    public void setDotSelectedColor(int selectedColor) {
        // Do not style dots if we are using them on the login page
        if (getContext() instanceof LoginActivity) {
            return;
        }
        // The first child of the tab layout is treated as the strip holding one view per tab; the
        // loop skips backgrounds that are not state lists.
        View tabStrip = this.getChildAt(0);
        if (tabStrip != null) {
            ViewGroup tabStripVG = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripVG.getChildCount(); i++) {
                Drawable drawable = tabStripVG.getChildAt(i).getBackground();
                if (drawable instanceof StateListDrawable) {
                    // The selected state is listed before the empty state set, which matches any
                    // state, so selected dots get selectedColor and all others dark gray.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    };
                    int[] colors = new int[]{
                            selectedColor,
                            Color.DKGRAY
                    };
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    // The tint is applied to the tab's existing drawable, which is then set back
                    // as its background.
                    StateListDrawable tintedDrawable = (StateListDrawable) drawable;
                    DrawableCompat.setTintList(tintedDrawable, colorStateList);
                    tabStripVG.getChildAt(i).setBackground(tintedDrawable);
                }
            }
        }
    }
}
