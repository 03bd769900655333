/*
 * Builds DeeplinkRepo instances for dependency injection. get() reads an AsyncNetworkManager from
 * the provider on each call and passes it to newInstance, so every get() constructs a new repo;
 * create wraps a provider, while newInstance takes a ready manager directly.
 */
package com.calvafen.mobile.consumer.v2.data.repo.deeplink;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkRepo_Factory implements Factory<DeeplinkRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public DeeplinkRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public DeeplinkRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static DeeplinkRepo_Factory create(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new DeeplinkRepo_Factory(asyncNetworkManagerProvider);
  }

  public static DeeplinkRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new DeeplinkRepo(asyncNetworkManager);
  }
}
