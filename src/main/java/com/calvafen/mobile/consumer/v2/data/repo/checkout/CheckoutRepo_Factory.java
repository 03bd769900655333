/*
 * Builds CheckoutRepo instances for dependency injection: create wraps a provider of
 * AsyncNetworkManager, and each get asks that provider for a manager and builds a new repo through
 * newInstance, so every get yields a separate repo with its own tag lists.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutRepo_Factory implements Factory<CheckoutRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public CheckoutRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public CheckoutRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static CheckoutRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new CheckoutRepo_Factory(asyncNetworkManagerProvider);
  }

  public static CheckoutRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new CheckoutRepo(asyncNetworkManager);
  }
}
