/*
 * Supplies a ProductSearchFacade by combining a ProductSearchRepo with a RequestAttributionFacade.
 * get reads both providers in field order and hands them to the static productSearchFacade helper.
 * That helper delegates to FacadeRepoModule and null-checks what comes back.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProductSearchFacadeFactory
    implements Factory<ProductSearchFacade> {
  private final Provider<ProductSearchRepo> productSearchRepoProvider;

  private final Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  public FacadeRepoModule_ProductSearchFacadeFactory(
      Provider<ProductSearchRepo> productSearchRepoProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider) {
    this.productSearchRepoProvider = productSearchRepoProvider;
    this.requestAttributionFacadeProvider = requestAttributionFacadeProvider;
  }

  @Override
  public ProductSearchFacade get() {
    // Nothing is cached here. Whether repeated calls share one repo or one attribution facade
    // depends entirely on what the two providers return.
    return productSearchFacade(
        productSearchRepoProvider.get(), requestAttributionFacadeProvider.get());
  }

  public static FacadeRepoModule_ProductSearchFacadeFactory create(
      Provider<ProductSearchRepo> productSearchRepoProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider) {
    return new FacadeRepoModule_ProductSearchFacadeFactory(
        productSearchRepoProvider, requestAttributionFacadeProvider);
  }

  /**
   * Callable without a factory instance, for example with dependencies built by hand. A null from
   * the module method surfaces here as a NullPointerException rather than as a null facade further
   * along.
   */
  public static ProductSearchFacade productSearchFacade(
      ProductSearchRepo productSearchRepo,
      RequestAttributionFacade requestAttributionFacade) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.productSearchFacade(productSearchRepo, requestAttributionFacade));
  }
}
