/*
 * Connects the view's annotated fields to child views by ID and disconnects them again. Required
 * lookups go through ButterKnife's Utils, which fails when an ID is absent, while the collection
 * button and its icon may stay null. unbind() nulls every field and forgets the target, so a
 * second call throws.
 */
package com.calvafen.mobile.consumer.views.swatches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class VariantOptionSwatcheSelectorView_ViewBinding implements Unbinder {

    private VariantOptionSwatcheSelectorView target;

    @UiThread
    public VariantOptionSwatcheSelectorView_ViewBinding(VariantOptionSwatcheSelectorView target) {
        this(target, target);
    }

    @UiThread
    public VariantOptionSwatcheSelectorView_ViewBinding(VariantOptionSwatcheSelectorView target, View source) {
        this.target = target;

        // Each of these lookups needs init() to have inflated a layout that contains the ID.
        target.swatchesGridView = Utils.findRequiredViewAsType(source, R.id.grid_swatches, "field 'swatchesGridView'", SwatchesGridView.class);
        target.variantKey = Utils.findRequiredViewAsType(source, R.id.tv_variant_key, "field 'variantKey'", TextView.class);
        target.variantValue = Utils.findRequiredViewAsType(source, R.id.tv_variant_value, "field 'variantValue'", TextView.class);
        target.headerContainer = Utils.findRequiredView(source, R.id.text_area, "field 'headerContainer'");
        target.tvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tvExtra'", TextView.class);
        // Looked up directly without a type check, so the field is null when the ID is absent from
        // the inflated layout.
        target.iconToCollectionButton = source.findViewById(R.id.tv_add_to_collection_icon);
        target.addToCollectionButton = Utils.findOptionalViewAsType(source,
                R.id.tv_add_to_collection, "field 'addToCollectionButton'", TextView.class);
    }

    @Override
    public void unbind() {
        VariantOptionSwatcheSelectorView target = this.target;
        // A cleared target marks bindings already released, so unbinding twice throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swatchesGridView = null;
        target.variantKey = null;
        target.variantValue = null;
        target.headerContainer = null;
        target.tvExtra = null;
        target.iconToCollectionButton = null;
        target.addToCollectionButton = null;
    }

}
