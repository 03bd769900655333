/*
 * Factory that builds a StoreFacade. Each get() asks the provider for a StoreRepo and wraps it in
 * a new facade, so no facade is cached here. The static newInstance builds a facade from a repo
 * the caller already has.
 */
package com.calvafen.mobile.consumer.v2.data.repo.stores;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFacade_Factory implements Factory<StoreFacade> {
  private final Provider<StoreRepo> storeRepoProvider;

  public StoreFacade_Factory(Provider<StoreRepo> storeRepoProvider) {
    this.storeRepoProvider = storeRepoProvider;
  }

  @Override
  public StoreFacade get() {
    return newInstance(storeRepoProvider.get());
  }

  public static StoreFacade_Factory create(Provider<StoreRepo> storeRepoProvider) {
    return new StoreFacade_Factory(storeRepoProvider);
  }

  public static StoreFacade newInstance(StoreRepo storeRepo) {
    return new StoreFacade(storeRepo);
  }
}
