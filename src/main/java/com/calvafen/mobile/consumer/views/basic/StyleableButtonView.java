/*
 * Button that keeps a style string read from the CalvaFenStyleable attributes at inflation and
 * exposes it through a getter that never returns null.
 */
package com.calvafen.mobile.consumer.views.basic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.R;

public class StyleableButtonView extends AppCompatButton {
    /**
     * Null until a constructor with attributes reads it; unchanged afterwards.
     */
    private String calvaFenStyleString;

    public StyleableButtonView(Context context) {
        super(context);
    }

    /**
     * Reads the first attribute of CalvaFenStyleable; the one-argument constructor leaves the
     * style string null, which the getter turns into an empty string.
     */
    public StyleableButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CalvaFenStyleable, 0, 0);
        try {
            // The TypedArray is recycled in finally so it is released even if reading fails.
            calvaFenStyleString = array.getString(0);
        } finally {
            array.recycle();
        }
    }

    public StyleableButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets a theme style supply the value when the XML does not.
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CalvaFenStyleable, defStyleAttr, 0);
        try {
            calvaFenStyleString = array.getString(0);
        } finally {
            array.recycle();
        }
    }

    public String getCalvaFenStyleString() {
        return Strings.nullToEmpty(calvaFenStyleString);
    }
}
