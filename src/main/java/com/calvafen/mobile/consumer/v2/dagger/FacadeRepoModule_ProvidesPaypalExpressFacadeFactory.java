/*
 * Supplies a PaypalExpressFacade by passing a PaypalExpressRepo to a static method on
 * FacadeRepoModule. The repo comes from a provider of the type the PaypalRepo factory in this
 * package produces.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesPaypalExpressFacadeFactory implements Factory<PaypalExpressFacade> {
  private final Provider<PaypalExpressRepo> paypalExpressRepoProvider;

  public FacadeRepoModule_ProvidesPaypalExpressFacadeFactory(
      Provider<PaypalExpressRepo> paypalExpressRepoProvider) {
    this.paypalExpressRepoProvider = paypalExpressRepoProvider;
  }

  @Override
  public PaypalExpressFacade get() {
    // Resolves the repo and calls the module each time, with no caching in this class.
    return providesPaypalExpressFacade(paypalExpressRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesPaypalExpressFacadeFactory create(
      Provider<PaypalExpressRepo> paypalExpressRepoProvider) {
    return new FacadeRepoModule_ProvidesPaypalExpressFacadeFactory(paypalExpressRepoProvider);
  }

  public static PaypalExpressFacade providesPaypalExpressFacade(
      PaypalExpressRepo paypalExpressRepo) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesPaypalExpressFacade(paypalExpressRepo));
  }
}
