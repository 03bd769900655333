/*
 * Dagger factory for ProductReviewRepo: get pulls a network manager from the provider on each call
 * and passes it to newInstance, so every call yields a new repo with empty tag lists, and create
 * wraps the provider.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductReviewRepo_Factory implements Factory<ProductReviewRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public ProductReviewRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public ProductReviewRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static ProductReviewRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new ProductReviewRepo_Factory(asyncNetworkManagerProvider);
  }

  public static ProductReviewRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new ProductReviewRepo(asyncNetworkManager);
  }
}
