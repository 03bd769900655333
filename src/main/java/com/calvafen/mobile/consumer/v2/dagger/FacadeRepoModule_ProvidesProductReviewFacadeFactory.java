/*
 * Builds a ProductReviewFacade by pulling a ProductReviewRepo from its provider and handing it to
 * FacadeRepoModule.providesProductReviewFacade. Both get and the static method take this same
 * path.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesProductReviewFacadeFactory implements Factory<ProductReviewFacade> {
  private final Provider<ProductReviewRepo> productReviewRepoProvider;

  public FacadeRepoModule_ProvidesProductReviewFacadeFactory(
      Provider<ProductReviewRepo> productReviewRepoProvider) {
    this.productReviewRepoProvider = productReviewRepoProvider;
  }

  /**
   * Asks the provider for a repo on every call and keeps nothing, so whether facades are reused
   * depends on the provider and the module method.
   */
  @Override
  public ProductReviewFacade get() {
    return providesProductReviewFacade(productReviewRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesProductReviewFacadeFactory create(
      Provider<ProductReviewRepo> productReviewRepoProvider) {
    return new FacadeRepoModule_ProvidesProductReviewFacadeFactory(productReviewRepoProvider);
  }

  public static ProductReviewFacade providesProductReviewFacade(ProductReviewRepo productReviewRepo) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null facade never reaches a caller.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesProductReviewFacade(productReviewRepo));
  }
}
