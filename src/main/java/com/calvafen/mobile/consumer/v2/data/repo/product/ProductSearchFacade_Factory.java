/*
 * Builds ProductSearchFacade instances for dependency injection. It holds one provider for each
 * constructor argument. On every get() it asks both providers for an instance and passes them,
 * attribution facade first, to the constructor through newInstance.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductSearchFacade_Factory implements Factory<ProductSearchFacade> {
  private final Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  private final Provider<ProductSearchRepo> productSearchRepoProvider;

  public ProductSearchFacade_Factory(
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<ProductSearchRepo> productSearchRepoProvider) {
    this.requestAttributionFacadeProvider = requestAttributionFacadeProvider;
    this.productSearchRepoProvider = productSearchRepoProvider;
  }

  @Override
  public ProductSearchFacade get() {
    return newInstance(
        requestAttributionFacadeProvider.get(), productSearchRepoProvider.get());
  }

  public static ProductSearchFacade_Factory create(
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<ProductSearchRepo> productSearchRepoProvider) {
    return new ProductSearchFacade_Factory(
        requestAttributionFacadeProvider, productSearchRepoProvider);
  }

  /**
   * Builds a facade directly from ready instances, without providers.
   */
  public static ProductSearchFacade newInstance(
      RequestAttributionFacade requestAttributionFacade, ProductSearchRepo productSearchRepo) {
    return new ProductSearchFacade(requestAttributionFacade, productSearchRepo);
  }
}
