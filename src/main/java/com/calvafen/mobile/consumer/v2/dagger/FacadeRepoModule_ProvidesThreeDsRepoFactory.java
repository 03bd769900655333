/*
 * Produces a ThreeDsRepo from an AsyncNetworkManager through FacadeRepoModule.providesThreeDsRepo.
 * As a Factory of ThreeDsRepo, it fits the first provider slot of the ThreeDs facade factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesThreeDsRepoFactory implements Factory<ThreeDsRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesThreeDsRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Fetches the manager and calls the module afresh on every call, with nothing cached here.
   */
  @Override
  public ThreeDsRepo get() {
    return providesThreeDsRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesThreeDsRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesThreeDsRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Can be used without a factory instance; a null module result throws NullPointerException.
   */
  public static ThreeDsRepo providesThreeDsRepo(AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesThreeDsRepo(asyncNetworkManager));
  }
}
