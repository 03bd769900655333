/*
 * Sets the review fragment's productReviewFacade field. The injector keeps a provider, and each
 * injectMembers call takes an instance from it and assigns that instance directly to the field,
 * which works because the field is package-private in this package.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WriteReviewDialogFragment_MembersInjector implements MembersInjector<WriteReviewDialogFragment> {
  private final Provider<ProductReviewFacade> productReviewFacadeProvider;

  public WriteReviewDialogFragment_MembersInjector(Provider<ProductReviewFacade> productReviewFacadeProvider) {
    this.productReviewFacadeProvider = productReviewFacadeProvider;
  }

  public static MembersInjector<WriteReviewDialogFragment> create(Provider<ProductReviewFacade> productReviewFacadeProvider) {
    return new WriteReviewDialogFragment_MembersInjector(productReviewFacadeProvider);
  }

  @Override
  public void injectMembers(WriteReviewDialogFragment instance) {
    // The provider is asked once per injection, so whether fragments share one facade depends on
    // the provider's scope.
    injectProductReviewFacade(instance, productReviewFacadeProvider.get());
  }

  /**
   * Assigns whatever it is given, null included, without needing an injector instance.
   */
  public static void injectProductReviewFacade(WriteReviewDialogFragment instance, ProductReviewFacade productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }
}
