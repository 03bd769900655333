/*
 * Dagger factory for PaypalExpressFacade: get pulls a repo from the provider on each call and
 * hands it to newInstance, so each call builds a new facade with its own Handler, while create
 * wraps a provider.
 */
package com.calvafen.mobile.consumer.v2.data.repo.paypal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaypalExpressFacade_Factory implements Factory<PaypalExpressFacade> {
  private final Provider<PaypalExpressRepo> paypalExpressRepoProvider;

  public PaypalExpressFacade_Factory(Provider<PaypalExpressRepo> paypalExpressRepoProvider) {
    this.paypalExpressRepoProvider = paypalExpressRepoProvider;
  }

  @Override
  public PaypalExpressFacade get() {
    return newInstance(paypalExpressRepoProvider.get());
  }

  public static PaypalExpressFacade_Factory create(
      Provider<PaypalExpressRepo> paypalExpressRepoProvider) {
    return new PaypalExpressFacade_Factory(paypalExpressRepoProvider);
  }

  public static PaypalExpressFacade newInstance(PaypalExpressRepo paypalExpressRepo) {
    return new PaypalExpressFacade(paypalExpressRepo);
  }
}
