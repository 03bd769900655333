// Stand-in for Google Play services Wallet (Google Pay): the payment data carried in an Intent.
// The stand-in PaymentsClient never produces one, so an Intent holds it only if some caller put it
// there.
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentData implements Parcelable {
  private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";
  private final String json;

  private PaymentData(String json) {
    this.json = json;
  }

  public static PaymentData getFromIntent(Intent data) {
    return data == null ? null : data.getParcelableExtra(EXTRA_PAYMENT_DATA);
  }

  public String toJson() {
    return json;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(json);
  }

  public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
    @Override
    public PaymentData createFromParcel(Parcel in) {
      return new PaymentData(in.readString());
    }

    @Override
    public PaymentData[] newArray(int size) {
      return new PaymentData[size];
    }
  };
}
