package com.calvafen.mobile.consumer.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Applies one typeface to every inflated TextView, simulating bold and italic because a single
 * Typeface carries neither.
 */
public class FontChangingLayoutInflaterFactory implements android.view.LayoutInflater.Factory {

    private final Typeface customTypeface;
    private final LayoutInflater.Factory otherFactory;

    /**
     * @param customTypeface The font to enforce
     * @param otherFactory In case your app already makes use of a custom {@link LayoutInflater.Factory}
     */
    public FontChangingLayoutInflaterFactory(final Typeface customTypeface, final LayoutInflater.Factory otherFactory) {
        this.customTypeface = customTypeface;
        this.otherFactory = otherFactory;
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        final View view = tryInflate(name, context, attrs);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(customTypeface);
            // Reads only android:textStyle; a style applied from a theme or style resource is seen
            // only if obtainStyledAttributes resolves it.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle});
            // Defaults to 0 (normal) when textStyle is absent.
            final int attr = typedArray.getInt(0, 0);
            if (attr == Typeface.BOLD || attr == Typeface.BOLD_ITALIC) {
                ((TextView) view).getPaint().setFakeBoldText(true);
            }
            if (attr == Typeface.ITALIC || attr == Typeface.BOLD_ITALIC) {
                ((TextView) view).getPaint().setTextSkewX(-0.25f);
            }
            return view;
        }

        // Anything that isn't a TextView goes to the supplied LayoutInflater.Factory, if any.
        else if (otherFactory != null) {
            return otherFactory.onCreateView(name, context, attrs);
        }
        // Null here lets LayoutInflater fall back to its own creation.
        return view;
    }

    private View tryInflate(final String name, final Context context, final AttributeSet attrs) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        try {
            // A null prefix requires a fully qualified class name, so short names like "TextView"
            // are looked up in android.widget; failures are swallowed, giving null.
            view = inflater.createView(name, name.indexOf('.') == -1 ? "android.widget." : null, attrs);
        } catch (final Exception ignored) {
        }
        return view;
    }
}
