// Stand-in for Google Play services Wallet (Google Pay): a ready-to-pay request kept as its JSON.
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {
  private final String json;

  private IsReadyToPayRequest(String json) {
    this.json = json;
  }

  public static IsReadyToPayRequest fromJson(String json) {
    return new IsReadyToPayRequest(json);
  }

  public String toJson() {
    return json;
  }
}
