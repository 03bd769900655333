/*
 * Dagger factory for ProductReviewFacade: get pulls a repo from the provider on each call and
 * passes it to newInstance to build a new facade, and create wraps the provider.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductReviewFacade_Factory implements Factory<ProductReviewFacade> {
  private final Provider<ProductReviewRepo> productReviewRepoProvider;

  public ProductReviewFacade_Factory(Provider<ProductReviewRepo> productReviewRepoProvider) {
    this.productReviewRepoProvider = productReviewRepoProvider;
  }

  @Override
  public ProductReviewFacade get() {
    return newInstance(productReviewRepoProvider.get());
  }

  public static ProductReviewFacade_Factory create(
      Provider<ProductReviewRepo> productReviewRepoProvider) {
    return new ProductReviewFacade_Factory(productReviewRepoProvider);
  }

  public static ProductReviewFacade newInstance(ProductReviewRepo productReviewRepo) {
    return new ProductReviewFacade(productReviewRepo);
  }
}
