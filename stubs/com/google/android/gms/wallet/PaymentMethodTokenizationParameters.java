// Stand-in for Google Play services Wallet (Google Pay): tokenization parameters as the app and
// Braintree's google-payment module build and read them.
package com.google.android.gms.wallet;

import android.os.Bundle;

public final class PaymentMethodTokenizationParameters {
  private int tokenizationType;
  private final Bundle parameters = new Bundle();

  private PaymentMethodTokenizationParameters() {
  }

  public static Builder newBuilder() {
    return new PaymentMethodTokenizationParameters().new Builder();
  }

  public int getPaymentMethodTokenizationType() {
    return tokenizationType;
  }

  public Bundle getParameters() {
    return new Bundle(parameters);
  }

  public final class Builder {
    private Builder() {
    }

    public Builder setPaymentMethodTokenizationType(int type) {
      tokenizationType = type;
      return this;
    }

    public Builder addParameter(String name, String value) {
      parameters.putString(name, value);
      return this;
    }

    public PaymentMethodTokenizationParameters build() {
      return PaymentMethodTokenizationParameters.this;
    }
  }
}
