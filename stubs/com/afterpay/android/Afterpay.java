// Stand-in for the Afterpay Android SDK, which no registry here serves. The Afterpay checkout
// cannot be had in-app on this host: the checkout intent opens the checkout URL in a browser,
// which hands back no result, so no checkout token is ever made up here.
package com.afterpay.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Afterpay {
  /** The extra under which a finished checkout hands back its token. */
  public static final String EXTRA_CHECKOUT_TOKEN = "com.afterpay.android.CHECKOUT_TOKEN";

  private Afterpay() {
  }

  public static Intent createCheckoutIntent(Context context, String checkoutUrl) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(checkoutUrl));
  }

  public static String parseCheckoutSuccessResponse(Intent data) {
    return data == null ? null : data.getStringExtra(EXTRA_CHECKOUT_TOKEN);
  }
}
