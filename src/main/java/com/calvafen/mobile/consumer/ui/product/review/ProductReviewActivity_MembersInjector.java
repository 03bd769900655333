/*
 * Sets ProductReviewActivity's productReviewFacade field from a Provider. injectMembers asks the
 * provider for an instance and hands it to the static injectProductReviewFacade, which assigns the
 * field directly; create builds the same injector.
 */
package com.calvafen.mobile.consumer.ui.product.review;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductReviewActivity_MembersInjector implements MembersInjector<ProductReviewActivity> {
  private final Provider<ProductReviewFacade> productReviewFacadeProvider;

  public ProductReviewActivity_MembersInjector(Provider<ProductReviewFacade> productReviewFacadeProvider) {  
    this.productReviewFacadeProvider = productReviewFacadeProvider;
  }

  public static MembersInjector<ProductReviewActivity> create(Provider<ProductReviewFacade> productReviewFacadeProvider) {  
      return new ProductReviewActivity_MembersInjector(productReviewFacadeProvider);
  }

  @Override
  public void injectMembers(ProductReviewActivity instance) {  
    // Calls get on each injection, so any reuse of instances is left to the provider.
    injectProductReviewFacade(instance, productReviewFacadeProvider.get());
  }

  public static void injectProductReviewFacade(ProductReviewActivity instance, ProductReviewFacade productReviewFacade) {  
    instance.productReviewFacade = productReviewFacade;
  }
}
