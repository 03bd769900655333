/*
 * Shows a product variant choice as a scrolling row of tappable tiles and keeps track of which
 * value is selected. The tag set through setVariantTitle picks the tile type: a key starting with
 * "Colo" gives SwatchColorView image swatches, and any other key gives text tiles. Each change to
 * the options or the selection calls update, which discards every tile and rebuilds the row from
 * variantOptions, marking the tile whose value matches the selection. A tap stores that tile's
 * value as the selection, which rebuilds the row, and then runs the registered runnable.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.products.variants.VariantOption;
import com.calvafen.mobile.consumer.util.FontManager;

import java.util.ArrayList;
import java.util.List;

public class SwatchesScrollableSelectorView extends AbstractVariantOptionSelectorView {

    private List<VariantOption> variantOptions = new ArrayList<>();
    /**
     * Holds the value exactly as passed to setSelectedVariantOption; update compares tiles against
     * it ignoring case.
     */
    private Optional<String> selectedVariantOption = Optional.absent();
    private Optional<Runnable> onValueSelectedListener = Optional.absent();
    private TextView variantKey;
    private SwatchesScrollableView swatchesScrollableView;
    /**
     * Its setter does not rebuild the row, so it must be set before setVariantOptions to affect
     * the tiles.
     */
    private int maxVariantSize;

    public SwatchesScrollableSelectorView(Context context) {
        super(context);
        init();
    }

    public SwatchesScrollableSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pdp_scrollable_swatches_selector, this);

        variantKey = (TextView) findViewById(R.id.tv_variant_key);

        swatchesScrollableView = (SwatchesScrollableView) findViewById(R.id.grid_swatches);

        // variantOptions is still empty at this point, so this call returns at once; tiles only
        // appear after setVariantOptions.
        update();
    }

    private void update() {

        if (variantOptions.isEmpty()) {
            return;
        }

        swatchesScrollableView.removeAllViews();

        for (final VariantOption option : variantOptions) {

            // The tag is trimmed, so " Colour" still counts as a colour key. With no tag the key
            // is empty and every option becomes a text tile. The key is the same on every pass of
            // the loop, so all tiles in one rebuild share one type.
            final String key = variantKey.getTag() != null ?  variantKey.getTag().toString().trim() : "";
            View parentView;

            if (key.startsWith("Colo")) {
                parentView = new SwatchColorView(getContext(), "rectangle");

                ((SwatchColorView) parentView).setImageUrl(option.getUrl(), option.getValue());

                ((SwatchColorView) parentView).setAvailability(option.isAvailable());
            } else {
                parentView = new TextView (getContext());

                // Example: a size of 10 on a DENSITY_HIGH screen gives 18, which goes through
                // pxToSp before setTextSize. Densities not listed, such as extra-extra-high, keep
                // the default of 32.
                if (maxVariantSize > 9) {
                    float fontSize = 32;
                    switch (getResources().getDisplayMetrics().densityDpi) {
                        case DisplayMetrics.DENSITY_LOW:
                            fontSize = 14;
                            break;
                        case DisplayMetrics.DENSITY_MEDIUM:
                            fontSize = 16;
                            break;
                        case DisplayMetrics.DENSITY_HIGH:
                            fontSize = 18;
                            break;
                        case DisplayMetrics.DENSITY_XHIGH:
                            fontSize = 22;
                            break;
                    }

                    ((TextView) parentView).setTextSize(pxToSp(getContext(), fontSize));

                    ((TextView) parentView).setText(replaceFirstSpaceWithNewLine(option.getValue()));

                } else {
                    ((TextView) parentView).setText(option.getValue());
                }

                ((TextView) parentView).setGravity(Gravity.CENTER_HORIZONTAL |
                        Gravity.CENTER_VERTICAL);

                ((TextView)parentView).setTextColor(Color.BLACK);

                if (FontManager.isAvailableCustomFont(getContext().getAssets(),
                        MobileConfigManager.getInstance().getMobileConfig().getFontName())) {
                    ((TextView)parentView).setTypeface(FontManager.getCustomFont(getContext().getAssets(),
                        MobileConfigManager.getInstance().getMobileConfig().getFontName()), Typeface.NORMAL);
                }

                // Unavailable options are dimmed and skip the unselected style here; the
                // unselected pass below keeps their dimming.
                if (!option.isAvailable()) {
                    parentView.setAlpha(0.2f);
                } else {
                    setTextStyleUnselected(((TextView)parentView), option.isAvailable());
                    parentView.setAlpha(1.0f);
                }
            }

            // The selection is stored and the row rebuilt before the runnable runs, so the
            // runnable can read the new value through getSelectedVariantOption.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedVariantOption(option.getValue());
                    if (onValueSelectedListener.isPresent()) {
                        onValueSelectedListener.get().run();
                    }
                }
            });

            swatchesScrollableView.addView(parentView);

            if (selectedVariantOption.isPresent()) {
                // Matching ignores case, so a selection of "m" marks an "M" tile, and two options
                // with equal values would both be marked. A selected text tile gets alpha 0.7 even
                // when it is unavailable, which replaces its 0.2 dimming.
                if (option.getValue().equalsIgnoreCase(selectedVariantOption.get()) && !key.startsWith("Colo")) {
                    setTextStyleSelected(((TextView)parentView));
                } else if (option.getValue().equalsIgnoreCase(selectedVariantOption.get()) && key.startsWith("Colo")) {
                    ((FrameLayout)parentView.findViewById(R.id.color_swatch_frame)).setBackgroundDrawable
                            (getResources().getDrawable(R.drawable.circle_color_swatch_selected));
                    ((SwatchColorView)parentView).setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.color_swatch_selected));
                }
            } else {
                // With nothing selected, text tiles are reset to full opacity, and unavailable
                // options keep the 0.2 dimming.
                if (!key.startsWith("Colo")) {
                    setTextStyleUnselected(((TextView) parentView), option.isAvailable());
                } else {
                    // Colour tiles get the square background only when there is no selection;
                    // while a selection exists, colour tiles that don't match are left as
                    // SwatchColorView set them up.
                    parentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_background));
                }
            }
        }
    }

    private void setTextStyleSelected(TextView tv) {
        tv.setAlpha(0.7f);
    }

    private void setTextStyleUnselected(TextView tv, boolean isAvailable) {
        tv.setAlpha(isAvailable ? 1.0f : 0.2f);
    }

    @Override
    public void setVariantTitle(String title, String tag) {
        // The tag, not the shown title, decides between colour and text tiles. This setter does
        // not call update, so the tag must be in place before setVariantOptions.
        variantKey.setText(title);
        variantKey.setTag(tag);

    }

    /**
     * Ignores all of its arguments.
     */
    @Override
    public void setOnSizeGuideClickRunnable(String buttonText,
                                            Runnable buttonRunnable, Runnable result) {
    }

    @Override
    public void setMaxVariantTitleSize(int size) {
        maxVariantSize = size;
    }

    @Override
    public void setVariantOptions(List<VariantOption> variantOptions) {
        this.variantOptions = variantOptions;
        update();
    }

    @Override
    public void setSelectedVariantOption(String variantOption) {
        // Guava's Optional.of rejects null, so passing null throws NullPointerException;
        // clearSelectedVariantOption is the way to remove a selection.
        this.selectedVariantOption = Optional.of(variantOption);
        update();
    }

    @Override
    public void clearSelectedVariantOption() {
        this.selectedVariantOption = Optional.absent();
        update();
    }

    @Override
    public Optional<String> getSelectedVariantOption() {
        return selectedVariantOption;
    }

    @Override
    public void setSelectedRunnable(Runnable runnable) {
        // Keeps a single runnable and replaces any earlier one; it runs after each tile tap.
        this.onValueSelectedListener = Optional.of(runnable);
    }
}
