package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

/**
 * Implemented by the screens that host cart editing views (cart and place order): the views report
 * progress and cart results through it, and build their prepare-order requests from its base.
 */
public interface UpdateCartResponseListener {
    void showProgress();

    void hideProgress();

    /**
     * @param response the new cart, or null when only the local cart changed
     * @param useCartForProducts whether the response's item list replaces the local products
     */
    void onCartResponseSuccess(CartResponse response, boolean useCartForProducts);

    void onCartResponseError(PSErrorResponse psErrorResponse);

    CartRequestV2.Builder getCartRequestBase();
}
