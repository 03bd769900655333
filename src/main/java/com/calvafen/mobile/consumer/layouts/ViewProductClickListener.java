/*
 * Click handler for a product cell that opens ProductDetailActivity for the product given at
 * construction. Unlike the event and promotion listeners, it sends no analytics.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.view.View;

import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

class ViewProductClickListener implements View.OnClickListener {

    private final Product product;
    private final Activity activity;

    public ViewProductClickListener(final Activity activity,
                                    final Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(ProductDetailActivity.makeViewProductVariantIntent(activity,
                product));
    }

}
