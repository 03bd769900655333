package com.calvafen.mobile.consumer.views;

import android.view.View;

import com.calvafen.mobile.consumer.products.Product;

import java.util.List;

/**
 * Click listener that captures the grid, position, product, colorImages and maxShown and passes them with
 * the clicked view to the grid's handler.
 */
public final class SwatchClickListener implements View.OnClickListener {
    public final ProductSummaryGridView grid;
    public final int position;
    public final Product product;
    public final List colorImages;
    public final int maxShown;

    /**
     * The values are captured when the listener is built, so a click reports the state at bind
     * time, not the grid's current state.
     */
    public SwatchClickListener(ProductSummaryGridView grid, int position, Product product, List colorImages, int maxShown) {
        this.grid = grid;
        this.position = position;
        this.product = product;
        this.colorImages = colorImages;
        this.maxShown = maxShown;
    }

    @Override
    public final void onClick(View view) {
        this.grid.onSwatchClick(this.position, this.product, this.colorImages, this.maxShown, view);
    }
}
