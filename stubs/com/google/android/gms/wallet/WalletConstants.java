// Stand-in for Google Play services Wallet (Google Pay): the constants the app and Braintree read.
package com.google.android.gms.wallet;

public final class WalletConstants {
  public static final int ENVIRONMENT_PRODUCTION = 1;
  public static final int ENVIRONMENT_TEST = 3;
  public static final int RESULT_ERROR = 1;

  private WalletConstants() {
  }
}
