/*
 * Base class for views that let the user pick one variant option, such as a size or color.
 * Subclasses supply the title, the size-guide link, the selection callback, the option list, and
 * getting, setting and clearing the selection. The class itself provides two helpers for text size
 * and title wrapping.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.products.variants.VariantOption;

import java.util.List;

public abstract class AbstractVariantOptionSelectorView extends FrameLayout {

    public AbstractVariantOptionSelectorView(Context context) {
        super(context);
    }

    public AbstractVariantOptionSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setVariantTitle(String title, String white);

    public abstract void setOnSizeGuideClickRunnable(String sizeGuideLabel, Runnable sizeGuideRunnable, Runnable sizeGuideShownRunnable);

    public abstract void setSelectedRunnable(Runnable selectedRunnable);

    public abstract void setMaxVariantTitleSize(int size);

    public abstract Optional<String> getSelectedVariantOption();

    public abstract void setSelectedVariantOption(final String selectedVariantOptionId);

    public abstract void clearSelectedVariantOption();

    public abstract void setVariantOptions(final List<VariantOption> variantOptions);

    protected float pxToSp(Context context, float px) {
        // Converts pixels to scale-independent units using scaledDensity; 42px at 2.625 gives
        // 16sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Wraps only titles of exactly two space-separated words: "Navy Blue" becomes "Navy\nBlue",
     * while "Light Navy Blue" is unchanged. When the split gives two parts there is just one
     * space, so replacing all spaces is the same as replacing the first.
     */
    protected String replaceFirstSpaceWithNewLine(String title) {
        String[] Splitstr = title.split(" ");
        if (Splitstr.length == 2) {
            title = title.replace(" ", "\n");
        }
        return title;
    }
}
