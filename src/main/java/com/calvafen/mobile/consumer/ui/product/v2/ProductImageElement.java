/*
 * An image view that, on each update, looks up the product attribute named by its fixed config and
 * hands that value to Glide to load into this view.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.products.Product;

public class ProductImageElement extends AppCompatImageView {
    private ProductImageConfig config;

    public ProductImageElement(Context context, ProductImageConfig config) {
        super(context);
        this.config = config;
    }

    public void update(Product product) {
        Glide.with(getContext()).load(product.getAttrValue(config.getProductField())).into(this);
    }
}
