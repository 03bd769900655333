/*
 * Supplies CachingRepoFactory instances to Dagger. Each get() pulls an AsyncNetworkManager from
 * the provider and calls the static module method. That call throws if the module returns null.
 * This class caches nothing, so every get() builds a new factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_CachingRepoFactoryFactory implements Factory<CachingRepoFactory> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_CachingRepoFactoryFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public CachingRepoFactory get() {
    // The provider is read on every call, so any scoping of the network manager is left to
    // whatever provider was passed in.
    return cachingRepoFactory(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_CachingRepoFactoryFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_CachingRepoFactoryFactory(asyncNetworkManagerProvider);
  }

  /**
   * Static so callers can build the value directly from a manager they already hold, without going
   * through a Provider.
   */
  public static CachingRepoFactory cachingRepoFactory(AsyncNetworkManager aAsyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.cachingRepoFactory(aAsyncNetworkManager));
  }
}
