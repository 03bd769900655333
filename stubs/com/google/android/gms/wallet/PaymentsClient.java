// Stand-in for Google Play services Wallet (Google Pay). Google Pay cannot be had on this host:
// the ready check and the payment sheet both fail with "API not available", so no payment is made.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
  private final Wallet.WalletOptions options;

  PaymentsClient(Wallet.WalletOptions options) {
    this.options = options;
  }

  public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
    // Always fails; Play services answers true or false.
    return Tasks.forException(notAvailable());
  }

  public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
    return Tasks.forException(notAvailable());
  }

  private static ApiException notAvailable() {
    return new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available"));
  }
}
