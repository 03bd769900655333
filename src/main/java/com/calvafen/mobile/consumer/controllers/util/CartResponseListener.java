package com.calvafen.mobile.consumer.controllers.util;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;

/**
 * Listener for when a cart response gets parsed
 */
public interface CartResponseListener {
    /**
     * Called once the cart response has been parsed, with the parsed result.
     */
    void onResponse(CartResponse cartResponse);
}
