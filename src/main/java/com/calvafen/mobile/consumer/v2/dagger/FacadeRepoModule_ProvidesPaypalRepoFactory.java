/*
 * Supplies a PaypalExpressRepo built from an AsyncNetworkManager through a static method on
 * FacadeRepoModule. The class and method names say PaypalRepo, but the produced type is
 * PaypalExpressRepo, which the PaypalExpressFacade factory consumes.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesPaypalRepoFactory implements Factory<PaypalExpressRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesPaypalRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public PaypalExpressRepo get() {
    // Each get() resolves the network manager and calls the module again.
    return providesPaypalRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesPaypalRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesPaypalRepoFactory(asyncNetworkManagerProvider);
  }

  public static PaypalExpressRepo providesPaypalRepo(AsyncNetworkManager asyncNetworkManager) {
    // A null return is turned into a NullPointerException by the precondition check.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesPaypalRepo(asyncNetworkManager));
  }
}
