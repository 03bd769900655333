/*
 * Handles a failed order placement. It alerts the user with the server's message, or with a
 * default alert when that message is null or empty. It then resets applied reward points to zero
 * and hides the progress view of the PlaceOrderActivity it was built with.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.ErrorHelper;

/**
 * Error listener for the process of placing an order
 */
class PlaceOrderErrorListener extends PSErrorListener {

    final PlaceOrderActivity placeOrderActivity;

    PlaceOrderErrorListener(final PlaceOrderActivity placeOrderActivity) {
        this.placeOrderActivity = placeOrderActivity;
    }

    @Override
    public void onError(final PSErrorResponse err) {
        String message = err.getErrorMessage();
        if (message != null && !message.isEmpty()) {
            ErrorHelper.alertUser(err.getErrorMessage());
        } else {
            ErrorHelper.alertUser();
        }

        CartManager.setRewardPointsApplied(0);
        placeOrderActivity.hideProgressView();
    }
}
