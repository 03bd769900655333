package com.calvafen.mobile.consumer.views;

import android.view.View;

import com.calvafen.mobile.consumer.products.Product;

import java.util.List;

/**
 * Click listener that captures the grid, position, product, list and index and passes them with
 * the clicked view to the grid's handler.
 */
public final /* synthetic */ class SwatchClickListener implements View.OnClickListener {
    public final /* synthetic */ ProductSummaryGridView grid;
    public final /* synthetic */ int position;
    public final /* synthetic */ Product product;
    public final /* synthetic */ List products;
    public final /* synthetic */ int index;

    public /* synthetic */ SwatchClickListener(ProductSummaryGridView productSummaryGridView, int n2, Product product, List list, int n3) {
        this.grid = productSummaryGridView;
        this.position = n2;
        this.product = product;
        this.products = list;
        this.index = n3;
    }

    @Override
    public final void onClick(View view) {
        this.grid._lambda$setProduct$3$ProductSummaryGridView(this.position, this.product, this.products, this.index, view);
    }
}
