/*
 * Text view that applies a text overlay config in update; each part is applied only when the
 * config supplies it, so absent parts keep whatever the view already shows.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.layouts.LayoutUtils;

public class TextOverlayNativeView extends AppCompatTextView {

    public TextOverlayNativeView(Context context) {
        super(context);
    }

    public void update(TextOverlayNativeConfig config) {
        if (!TextUtils.isEmpty(config.getText())) {
            this.setText(config.getText());
        }
        // Overlay placement needs at least an X value and is applied at a scale factor of 1.0.
        if (config.getOverlayCellPropertiesModel() != null && config.getOverlayCellPropertiesModel().getX() != null) {
            LayoutUtils.applyOverlayProperties(this, config.getOverlayCellPropertiesModel(), 1.0f);
        }

        if (config.getLayoutTextModel() != null) {
            LayoutUtils.applyTextStyles(this.getContext().getAssets(), this, config.getLayoutTextModel());
        }
        if (config.getBackgroundColor() != null) {
            this.setBackgroundColor(config.getBackgroundColor());
        }
    }
}
