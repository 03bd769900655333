/*
 * Callback that receives a loyalty response once the request succeeds.
 */
package com.calvafen.mobile.consumer.controllers.util;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;

public interface LoyaltyListener {
    void onSuccess(LoyaltyResponse loyaltyResponse);
}
