/*
 * Dagger factory for CategoriesRepo that takes an AsyncNetworkManager from its provider on every
 * get() and builds a new repo with it, so whether the manager is shared is up to the provider.
 * create wraps a provider, and newInstance builds the repo from a given manager.
 */
package com.calvafen.mobile.consumer.v2.data.repo.categories;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesRepo_Factory implements Factory<CategoriesRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public CategoriesRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public CategoriesRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static CategoriesRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new CategoriesRepo_Factory(asyncNetworkManagerProvider);
  }

  public static CategoriesRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new CategoriesRepo(asyncNetworkManager);
  }
}
