/*
 * Builds ThreeDsRepo instances for dependency injection: create wraps a provider of
 * AsyncNetworkManager, and each get asks that provider for a manager and builds a new repo through
 * newInstance, so every get yields a separate repo with its own tag set.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreeDsRepo_Factory implements Factory<ThreeDsRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public ThreeDsRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public ThreeDsRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static ThreeDsRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new ThreeDsRepo_Factory(asyncNetworkManagerProvider);
  }

  public static ThreeDsRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new ThreeDsRepo(asyncNetworkManager);
  }
}
