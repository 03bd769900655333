/*
 * Supplies ProductSearchRepo instances through Dagger's Factory interface. On each get call it
 * reads the network manager, the merchant id and the grouping value from its three providers and
 * passes them to the repo constructor, so every get builds a new repo.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductSearchRepo_Factory implements Factory<ProductSearchRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<String> merchantIdProvider;

  private final Provider<String> hasProductVariantsProvider;

  public ProductSearchRepo_Factory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<String> merchantIdProvider,
      Provider<String> hasProductVariantsProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.merchantIdProvider = merchantIdProvider;
    this.hasProductVariantsProvider = hasProductVariantsProvider;
  }

  @Override
  public ProductSearchRepo get() {
    // Providers are read in constructor order. Both String providers share a type, so swapping
    // them would silently swap the merchant id and the group value.
    return newInstance(
        asyncNetworkManagerProvider.get(), merchantIdProvider.get(), hasProductVariantsProvider.get());
  }

  public static ProductSearchRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<String> merchantIdProvider,
      Provider<String> hasProductVariantsProvider) {
    return new ProductSearchRepo_Factory(
        asyncNetworkManagerProvider, merchantIdProvider, hasProductVariantsProvider);
  }

  public static ProductSearchRepo newInstance(
      AsyncNetworkManager asyncNetworkManager, String merchantId, String hasProductVariants) {
    return new ProductSearchRepo(asyncNetworkManager, merchantId, hasProductVariants);
  }
}
