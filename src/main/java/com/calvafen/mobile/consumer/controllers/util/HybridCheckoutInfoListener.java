/*
 * Callback that receives a checkout URI together with a list of cookie models.
 */
package com.calvafen.mobile.consumer.controllers.util;

import android.net.Uri;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;

import java.util.List;

public interface HybridCheckoutInfoListener {
    void onResponse(Uri checkoutUri, List<CookieModel> cookieModels);
}
