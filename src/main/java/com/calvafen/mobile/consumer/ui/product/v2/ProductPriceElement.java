/*
 * Renders a product's price, and when the product is on sale, the list price beside or above it,
 * inside an inflated price area. update(Product) picks the sale layout or the single-price layout
 * from the cart price and the formatted prices, then applies the configured text styles and
 * alignment. updatePriceRange replaces the price with a start-end range and remembers it, and
 * update(boolean, Product) skips the per-product render while that range stands unless the caller
 * passes true or ranges are disabled.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.HorizontalAlignment;
import com.calvafen.mobile.consumer.products.Product;

import java.math.BigDecimal;

public class ProductPriceElement extends LinearLayout {


    private Context context;
    private ProductPriceConfig productPriceConfig;

    private TextView productPriceTextView;
    private TextView productOriginalPriceTextView;
    private LinearLayout priceArea;
    /**
     * Last range text set by updatePriceRange; it is never cleared, so once set it keeps
     * update(boolean, Product) from re-rendering until the caller passes true.
     */
    private String productPriceRange;

    public ProductPriceElement(@NonNull Context context, @NonNull ProductPriceConfig productPriceConfig) {
        super(context);

        this.context = context;
        this.productPriceConfig = productPriceConfig;
        init();
    }

    public void update(final Product product) {
        final HorizontalAlignment horizontalAlignment = productPriceConfig.getHorizontalAlignment();
        String productPriceText = product.getFormattedCartPrice();
        // The sales prefix applies only in the sale branch; the single-price branch overwrites
        // this text with the formatted list price and no prefix.
        productPriceTextView.setText((!TextUtils.isEmpty(productPriceConfig.getSalesPriceTextPrefix()) ?
                productPriceConfig.getSalesPriceTextPrefix() : "") + productPriceText);

        // The sale layout needs a non-zero cart price and formatted cart and list prices that
        // differ. BigDecimal.compareTo ignores scale, so a cart price of 0.0 counts as zero and
        // falls to the single-price branch even when the texts differ.
        if ((BigDecimal.ZERO.compareTo(new BigDecimal(product.getCartPriceDouble()) ) != 0) && (!product.getFormattedCartPrice().equals(product.getFormattedPrice()))) {
            productOriginalPriceTextView.setVisibility(View.VISIBLE);
            String originalPriceText = product.getFormattedPrice();
            productOriginalPriceTextView.setText((!TextUtils.isEmpty(productPriceConfig.getListPriceOnSaleTextPrefix()) ?
                    productPriceConfig.getListPriceOnSaleTextPrefix() : "") + originalPriceText);

            // Two-line mode stacks the prices vertically, each at full width.
            if (productPriceConfig.isTwoLines()) {
                LinearLayout priceArea = findViewById(R.id.price_area);
                priceArea.setOrientation(LinearLayout.VERTICAL);
                productOriginalPriceTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                productPriceTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LayoutUtils.applyTextStyles(context.getAssets(), productOriginalPriceTextView, productPriceConfig.getListPriceOnSaleText());
            LayoutUtils.applyTextStyles(context.getAssets(), productPriceTextView, productPriceConfig.getSalesPriceText());
        } else {
            productOriginalPriceTextView.setVisibility(View.GONE);
            LayoutUtils.applyTextStyles(context.getAssets(), productPriceTextView, productPriceConfig.getListPriceText());
            productPriceTextView.setText(product.getFormattedPrice());
        }

        // A null alignment leaves the gravity from the inflated layout.
        if (horizontalAlignment != null) {
            priceArea.setGravity(horizontalAlignment.getHorizontalAlignment());
        }
    }

    private void init() {
        inflate(getContext(), R.layout.product_price_area, this);
        productPriceTextView = findViewById(R.id.price);
        productOriginalPriceTextView = findViewById(R.id.original_price);
        priceArea=findViewById(R.id.price_area);

    }

    /**
     * Shows a range only when the config allows it and the two ends differ, ignoring case; equal
     * ends leave the current text. The original price is hidden and the list-price style applied,
     * since the range replaces any sale display.
     */
    public void updatePriceRange(final String productPriceStart, final String productPriceEnd){
        if(productPriceConfig.isShowPriceRange() && !productPriceStart.equalsIgnoreCase(productPriceEnd)) {
            productPriceRange = productPriceStart + " - " + productPriceEnd;
            productPriceTextView.setText(productPriceRange);
            productPriceTextView.setVisibility(View.VISIBLE);
            productOriginalPriceTextView.setVisibility(View.GONE);
            LayoutUtils.applyTextStyles(context.getAssets(), productPriceTextView, productPriceConfig.getListPriceText());
        }
    }

    /**
     * Example: after "5 - 9" was shown with ranges enabled, update(false, p) does nothing and
     * update(true, p) re-renders the product price over the range.
     */
    public void update(final boolean priceRangeAvailable, final Product product){
        if(priceRangeAvailable || !productPriceConfig.isShowPriceRange() || TextUtils.isEmpty(productPriceRange)) {
            update(product);
        }
    }
}
