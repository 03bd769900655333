/*
 * Configures each tab a TabLayoutMediator creates so it shows a small indicator icon instead of a
 * label. For each tab it builds a state list that shows a selected drawable tinted with the given
 * color when the tab is selected and a default drawable otherwise, using dot or line drawables
 * depending on the constructor flag. Tabs on the login screen are left as they are.
 */
package com.calvafen.mobile.consumer.views.basic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;

public class ViewPagerIndicatorStrategy implements TabLayoutMediator
        .TabConfigurationStrategy {
    private final boolean hasDotsAsIndictors;
    private final int selectedColor;

    public ViewPagerIndicatorStrategy(boolean hasDotsAsIndictors, int selectedColor) {
        this.hasDotsAsIndictors = hasDotsAsIndictors;
        this.selectedColor = selectedColor;
    }
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The context comes from the tab's own view, so the login check follows the screen hosting
        // the tabs.
        Context context = tab.view.getContext();
        // Do not style dots if we are using them on the login page
        if (context instanceof LoginActivity) {
            return;
        }

        StateListDrawable selectableTab = new StateListDrawable();
        if (hasDotsAsIndictors) {
            // Only the selected drawable is tinted; the default drawable keeps its resource color.
            Drawable selected = ContextCompat.getDrawable(context, R.drawable.dot_carousel_tab_indicator_selected);
            selected.setTint(selectedColor);
            // The selected entry must come before the empty state set, which matches any state, or
            // the selected drawable would never show.
            selectableTab.addState(new int[]{android.R.attr.state_selected}, selected);
            selectableTab.addState(new int[]{}, ContextCompat.getDrawable(context,
                    R.drawable.dot_carousel_tab_indicator_default));
            selectableTab.addState(new int[]{android.R.attr.state_empty}, ContextCompat.getDrawable(context,
                    R.drawable.dot_carousel_tab_indicator_default));
        } else {
            // Draw line tab indicators
            Drawable selected = ContextCompat.getDrawable(context,
                    R.drawable.line_carousel_tab_indicator_selected);
            selected.setTint(selectedColor);
            selectableTab.addState(new int[]{android.R.attr.state_selected}, selected);
            selectableTab.addState(new int[]{}, ContextCompat.getDrawable(context,
                    R.drawable.line_carousel_tab_indicator_default));
            selectableTab.addState(new int[]{android.R.attr.state_empty}, ContextCompat.getDrawable(context,
                    R.drawable.line_carousel_tab_indicator_default));
        }
        tab.setIcon(selectableTab);
        // Remove the padding we reserve for the tab label
        tab.view.setPadding(0, 0, 0, 0);
        // The tab view is sized 2 dp square with zero margins, e.g. 4 px by 4 px at density 2.0.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LayoutUtils.dpToPx(2, context),
                LayoutUtils.dpToPx(2, context));
        layoutParams.setMargins(0, 0, 0, 0);
        tab.view.setLayoutParams(layoutParams);
    }
}
