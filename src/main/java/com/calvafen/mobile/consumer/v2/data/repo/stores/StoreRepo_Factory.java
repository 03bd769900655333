/*
 * Factory that builds a StoreRepo. Each get() takes an AsyncNetworkManager from the provider and
 * passes it to a new repo. Whether the same manager is shared depends on the provider supplied to
 * create().
 */
package com.calvafen.mobile.consumer.v2.data.repo.stores;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRepo_Factory implements Factory<StoreRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public StoreRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public StoreRepo get() {
    // A new StoreRepo is returned on every call; any reuse must come from how this factory is
    // scoped.
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static StoreRepo_Factory create(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new StoreRepo_Factory(asyncNetworkManagerProvider);
  }

  public static StoreRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new StoreRepo(asyncNetworkManager);
  }
}
