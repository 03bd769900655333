/*
 * A single color swatch: it inflates a circle or rectangle layout, fills its background from an
 * image URL, and shows a diagonal line over the swatch to mark it unavailable. The swatch type
 * must be set before init, because init chooses the layout from it.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class SwatchColorView extends FrameLayout {

    private NetworkImageView background;
    private View crossLine;
    /**
     * Default for the XML constructor, which gets no type argument.
     */
    private String swatchType = "rectangle";

    public SwatchColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public SwatchColorView(Context context, String swatchType) {
        super(context);
        // Must precede init, which picks the layout from this value.
        this.swatchType = swatchType;
        init();
    }

    private void init() {
        // Any value other than "circle" gives the rectangle layout; a null type would throw here.
        if(swatchType.equals("circle")) {
            inflate(getContext(), R.layout.view_circle_color_swatch, this);
        } else {
            inflate(getContext(), R.layout.view_color_swatch, this);
        }
        // Both layouts must contain these two ids.
        background = findViewById(R.id.color_swatch_background);
        crossLine = findViewById(R.id.diagonal_line);
    }

    public void setImageUrl(String imageUrl, String contentDescription) {
        background.setImageUrl(imageUrl);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setContentDescription(contentDescription);
    }

    /**
     * The line is shown only for unavailable options.
     */
    public void setAvailability(boolean isAvailable) {
        if (isAvailable) {
            crossLine.setVisibility(GONE);
        } else {
            crossLine.setVisibility(VISIBLE);
        }
    }

}
