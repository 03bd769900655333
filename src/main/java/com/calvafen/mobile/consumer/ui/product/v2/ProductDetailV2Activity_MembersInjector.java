/*
 * Dagger members injector for ProductDetailV2Activity: it holds a provider for ProductSearchFacade
 * and, when injectMembers runs, takes an instance from it and assigns it straight to the
 * activity's package-visible field, which is why that field cannot be private.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailV2Activity_MembersInjector implements MembersInjector<ProductDetailV2Activity> {
  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  public ProductDetailV2Activity_MembersInjector(
      Provider<ProductSearchFacade> productSearchFacadeProvider) {
    this.productSearchFacadeProvider = productSearchFacadeProvider;
  }

  public static MembersInjector<ProductDetailV2Activity> create(
      Provider<ProductSearchFacade> productSearchFacadeProvider) {
    return new ProductDetailV2Activity_MembersInjector(productSearchFacadeProvider);
  }

  @Override
  public void injectMembers(ProductDetailV2Activity instance) {
    // Each call asks the provider afresh; whether that yields a shared or a new facade depends on
    // the provider's binding.
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
  }

  public static void injectProductSearchFacade(ProductDetailV2Activity instance,
      ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}
