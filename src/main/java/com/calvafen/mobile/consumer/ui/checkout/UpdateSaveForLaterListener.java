package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SavedForLaterProductsResponse;

/**
 * Optional host of ProductListView: told of the saved-for-later list after a cart item was moved
 * into it.
 */
public interface UpdateSaveForLaterListener {
    void updateSaveForLaterUI(SavedForLaterProductsResponse response);
}
