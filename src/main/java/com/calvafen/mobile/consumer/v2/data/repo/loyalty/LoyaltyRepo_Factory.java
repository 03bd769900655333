/*
 * Dagger factory that creates a LoyaltyRepo from an AsyncNetworkManager provider. get() asks the
 * provider again on each call, and newInstance builds a repo from a manager the caller already
 * has.
 */
package com.calvafen.mobile.consumer.v2.data.repo.loyalty;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyRepo_Factory implements Factory<LoyaltyRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public LoyaltyRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public LoyaltyRepo get() {
    // The network manager comes from the provider at call time, so its scope decides whether repos
    // share one manager.
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static LoyaltyRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new LoyaltyRepo_Factory(asyncNetworkManagerProvider);
  }

  public static LoyaltyRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new LoyaltyRepo(asyncNetworkManager);
  }
}
