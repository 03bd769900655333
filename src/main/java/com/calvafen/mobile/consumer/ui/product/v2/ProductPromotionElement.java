/*
 * A text view that shows a product's current promotions with the configured line limit and style,
 * hiding itself when the product has none.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.products.Product;

public class ProductPromotionElement extends AppCompatTextView {

    private ProductPromotionConfig productPromotionConfig;

    public ProductPromotionElement(Context context, @NonNull ProductPromotionConfig productPromotionConfig) {
        super(context);

        this.productPromotionConfig = productPromotionConfig;
    }

    /**
     * A view hidden for a product with no promotion is shown again by a later update with one.
     */
    public void update(final Product product) {
        if (product.getCurrentPromotionText().isPresent()) {
            setVisibility(VISIBLE);
            setMaxLines(productPromotionConfig.getMaxLines());
            // Above 1, every entry of getCurrentPromotions is joined with newlines and the line
            // limit clips the result; otherwise only the single current promotion text is shown.
            if (productPromotionConfig.getMaxPromotions() > 1) {
                setText(TextUtils.join("\n", product.getCurrentPromotions()));
            } else {
                setText(product.getCurrentPromotionText().get());
            }
        } else {
            setVisibility(GONE);
        }

        // The style is applied even while hidden, so the view is already styled when a later
        // update shows it.
        LayoutUtils.applyTextStyles(getContext().getAssets(), this, productPromotionConfig.getPromoText());
    }
}
