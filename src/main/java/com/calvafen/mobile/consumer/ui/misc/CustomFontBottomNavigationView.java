/*
 * Bottom navigation view that, after each layout pass, walks its own view tree and sets the mobile
 * config's menu font on every TextView it finds. This happens only when the config is loaded and a
 * font of that name exists in the app's assets; otherwise the labels keep the theme font. Because
 * it runs on layout, labels for items added later also get the font.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.FontManager;

/**
 * Bottom navigation whose item labels use the menu font of the mobile config. The menu is rebuilt
 * whenever the tabs change, so the font is applied again on every layout pass.
 */
public class CustomFontBottomNavigationView extends BottomNavigationView {

    public CustomFontBottomNavigationView(Context context) {
        super(context);
    }

    public CustomFontBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        if (mobileConfig == null) {
            return;
        }
        Optional<String> font = mobileConfig.getMenuFontTextStyle().getFont();
        // With no font name, or no asset for it, nothing is changed.
        if (font.isPresent() && FontManager.isAvailableCustomFont(getContext().getAssets(), font.get())) {
            applyTypeface(this, FontManager.getCustomFont(getContext().getAssets(), font.get()));
        }
    }

    /**
     * Recurses depth-first through ViewGroups and sets the typeface only on TextView leaves; views
     * of any other kind are skipped.
     */
    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            // The check compares references, so a call is skipped only when the label already
            // holds this same Typeface instance.
            if (((TextView) view).getTypeface() != typeface) {
                ((TextView) view).setTypeface(typeface);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
