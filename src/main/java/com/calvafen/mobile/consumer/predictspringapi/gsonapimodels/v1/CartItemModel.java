/*
 * Builds a Product subclass from the few values a cart line needs: ids, quantity, adjusted price,
 * order item id and gift box flag.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.calvafen.mobile.consumer.products.Product;

import java.math.BigDecimal;

/**
 * Cart item extends product
 */

public class CartItemModel extends Product {
    public CartItemModel(
            String productId,
            String variantGroupID,
            int quantity,
            BigDecimal price,
            String orderItemId,
            boolean hasGiftBox) {
        this.productId = productId;
        // Both spellings of the inherited product id field receive the same value, so code reading
        // either one sees it.
        productID = productId;
        setOrderItemId(orderItemId);
        setAdjustedPrice(price);
        this.variantGroupID = variantGroupID;
        // The variant group id is likewise written to both inherited spellings.
        variantGroupId = variantGroupID;
        this.quantity = quantity;
        setHasGiftBox(hasGiftBox);
    }
}
