package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.R;

/**
 * Running total of the bundle items chosen so far, e.g. "Total (2 items): $40.00"; the label comes
 * from the config, with a default when none is set.
 */
public class ProductBundleAmountElement extends AppCompatTextView {
    private final ProductBundleAmountConfig config;

    public ProductBundleAmountElement(Context context, ProductBundleAmountConfig config) {
        super(context);
        this.config = config;
    }

    public void update(String formattedPrice, int count) {
        // Null or empty text falls back to the default label.
        String label = TextUtils.isEmpty(config.getAmountText())
                ? getResources().getString(R.string.pdp_bundle_amount_default_label) : config.getAmountText();
        // The count picks the plural form and is also a format argument. Label, count and price
        // must stay in the order the plural strings expect.
        setText(getResources().getQuantityString(R.plurals.pdp_bundle_amount, count, label, count, formattedPrice),
                TextView.BufferType.NORMAL);
    }
}
