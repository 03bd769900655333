/*
 * Fills ProductReviewListActivity's productReviewFacade field for Dagger. create wraps a Provider,
 * and each injectMembers call asks that provider for an instance and hands it to
 * injectProductReviewFacade.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductReviewListActivity_MembersInjector implements MembersInjector<ProductReviewListActivity> {
  private final Provider<ProductReviewFacade> productReviewFacadeProvider;

  public ProductReviewListActivity_MembersInjector(Provider<ProductReviewFacade> productReviewFacadeProvider) {
    this.productReviewFacadeProvider = productReviewFacadeProvider;
  }

  public static MembersInjector<ProductReviewListActivity> create(Provider<ProductReviewFacade> productReviewFacadeProvider) {
    return new ProductReviewListActivity_MembersInjector(productReviewFacadeProvider);
  }

  @Override
  public void injectMembers(ProductReviewListActivity instance) {
    injectProductReviewFacade(instance, productReviewFacadeProvider.get());
  }

  /**
   * Writes the field directly, so productReviewFacade in the activity cannot be private.
   */
  public static void injectProductReviewFacade(ProductReviewListActivity instance,
      ProductReviewFacade productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }
}
