/*
 * Dagger MembersInjector for ProductBundleActivity. Each injectMembers call takes a
 * ProductSearchFacade from the held provider and assigns it to the activity's package-private
 * field.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductBundleActivity_MembersInjector implements MembersInjector<ProductBundleActivity> {
  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  public ProductBundleActivity_MembersInjector(
      Provider<ProductSearchFacade> productSearchFacadeProvider) {
    this.productSearchFacadeProvider = productSearchFacadeProvider;
  }

  public static MembersInjector<ProductBundleActivity> create(
      Provider<ProductSearchFacade> productSearchFacadeProvider) {
    return new ProductBundleActivity_MembersInjector(
        productSearchFacadeProvider);
  }

  @Override
  public void injectMembers(ProductBundleActivity instance) {
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
  }

  /**
   * Static so a component can set the field directly without building this injector.
   */
  public static void injectProductSearchFacade(ProductBundleActivity instance, ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}
