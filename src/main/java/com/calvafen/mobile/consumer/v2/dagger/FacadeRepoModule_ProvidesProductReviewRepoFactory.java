/*
 * Builds a ProductReviewRepo from an AsyncNetworkManager taken from its provider, through
 * FacadeRepoModule.providesProductReviewRepo. Because it implements Factory of ProductReviewRepo,
 * it can be passed to the product review facade factory as that factory's provider.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesProductReviewRepoFactory implements Factory<ProductReviewRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesProductReviewRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Fetches a network manager from the provider each time and stores no instance in this factory.
   */
  @Override
  public ProductReviewRepo get() {
    return providesProductReviewRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesProductReviewRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesProductReviewRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Static, so a caller that already holds a manager can build a repo without a factory; a null
   * module result raises NullPointerException.
   */
  public static ProductReviewRepo providesProductReviewRepo(
      AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesProductReviewRepo(asyncNetworkManager));
  }
}
