package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.calvafen.mobile.consumer.products.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the products in a bundle, read by ProductSearchRepo from the productsbybundle
 * reply, with where the next page starts.
 */
public class ProductByBundleResponse {
    /**
     * Stays 0 until it is set.
     */
    private int nextProductBundleStart;
    /**
     * Starts as an empty list, so a reply without products still reads as an empty page.
     * setProductList can still put null here.
     */
    private List<Product> productList = new ArrayList<>();

    public int getNextProductBundleStart() {
        return nextProductBundleStart;
    }

    public void setNextProductBundleStart(int nextProductBundleStart) {
        this.nextProductBundleStart = nextProductBundleStart;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
