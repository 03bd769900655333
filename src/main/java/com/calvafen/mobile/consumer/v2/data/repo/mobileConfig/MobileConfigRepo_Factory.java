/*
 * Dagger Factory for MobileConfigRepo. It keeps providers for merchant id, tablet flag and network
 * manager, and each get() reads all three to build a new repo. The static create and newInstance
 * give the same construction without a factory instance.
 */
package com.calvafen.mobile.consumer.v2.data.repo.mobileConfig;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileConfigRepo_Factory implements Factory<MobileConfigRepo> {
  private final Provider<String> merchantIdProvider;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public MobileConfigRepo_Factory(
      Provider<String> merchantIdProvider,
      Provider<Boolean> isTabletProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.merchantIdProvider = merchantIdProvider;
    this.isTabletProvider = isTabletProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * The Boolean from isTabletProvider is unboxed into the constructor's boolean, so that provider
   * must not return null.
   */
  @Override
  public MobileConfigRepo get() {
    return newInstance(merchantIdProvider.get(),
        isTabletProvider.get(),
        asyncNetworkManagerProvider.get());
  }

  public static MobileConfigRepo_Factory create(
      Provider<String> merchantIdProvider,
      Provider<Boolean> isTabletProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new MobileConfigRepo_Factory(merchantIdProvider, isTabletProvider, asyncNetworkManagerProvider);
  }

  public static MobileConfigRepo newInstance(String merchantId, boolean isTablet,
      AsyncNetworkManager asyncNetworkManager) {
    return new MobileConfigRepo(merchantId, isTablet, asyncNetworkManager);
  }
}
