/*
 * Produces a StoreRepo from an AsyncNetworkManager through FacadeRepoModule.providesStoreRepo.
 * Being a Factory of StoreRepo, it can act as the provider for the store facade factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesStoreRepoFactory implements Factory<StoreRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesStoreRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Looks up the manager each time and stores no repo.
   */
  @Override
  public StoreRepo get() {
    return providesStoreRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesStoreRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesStoreRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Static path for callers that already hold a manager; rejects a null module result with
   * NullPointerException.
   */
  public static StoreRepo providesStoreRepo(AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesStoreRepo(asyncNetworkManager));
  }
}
