package com.calvafen.mobile.consumer.ui.product.v2;

/**
 * PDP elements whose tap actions depend on whether the product can be bought; the renderer
 * switches all of them together when availability changes.
 */
public interface ProductElementAvailablityOnClick {
    /**
     * Tap behaviour for a buyable product; the next method covers the unavailable case.
     */
    void setProductAvailableOnClick();

    void setProductUnavailableOnClick();
}
