/*
 * Builds a CheckoutRepo from an AsyncNetworkManager via the instance method providesCheckoutRepo
 * on a held FacadeRepoModule. The checkout and buy-now facade factories take a CheckoutRepo
 * provider of this type. get supplies the network manager and lets the static helper reject a null
 * repo.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesCheckoutRepoFactory
    implements Factory<CheckoutRepo> {
  /**
   * Holds the module whose instance method builds the repo. It is passed in through the
   * constructor and only read afterwards.
   */
  private final FacadeRepoModule module;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesCheckoutRepoFactory(
      FacadeRepoModule module, Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.module = module;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public CheckoutRepo get() {
    // The network manager is fetched on every call, after the module reference is read.
    return providesCheckoutRepo(module, asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesCheckoutRepoFactory create(
      FacadeRepoModule module, Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesCheckoutRepoFactory(module, asyncNetworkManagerProvider);
  }

  /**
   * The module comes first in the arguments because the repo is obtained by calling a method on
   * it; a null repo throws NullPointerException.
   */
  public static CheckoutRepo providesCheckoutRepo(
      FacadeRepoModule instance, AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesCheckoutRepo(asyncNetworkManager));
  }
}
