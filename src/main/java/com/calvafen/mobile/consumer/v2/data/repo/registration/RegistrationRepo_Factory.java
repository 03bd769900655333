/*
 * Supplies RegistrationRepo instances to Dagger. Each get reads the network manager from its
 * provider and builds a new repository; create and newInstance build the factory or the repository
 * directly.
 */
package com.calvafen.mobile.consumer.v2.data.repo.registration;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationRepo_Factory implements Factory<RegistrationRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public RegistrationRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public RegistrationRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static RegistrationRepo_Factory create(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new RegistrationRepo_Factory(asyncNetworkManagerProvider);
  }

  public static RegistrationRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new RegistrationRepo(asyncNetworkManager);
  }
}
