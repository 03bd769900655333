/*
 * Dagger member injector for ProductWishlistActivity. injectMembers takes one value from the
 * facade provider and writes it into the activity's package-private field through the static
 * setter. It runs from AndroidInjection.inject at the top of the activity's onCreate.
 */
package com.calvafen.mobile.consumer.ui.wishlist;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductWishlistActivity_MembersInjector implements MembersInjector<ProductWishlistActivity> {
  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  public ProductWishlistActivity_MembersInjector(
      Provider<ProductWishListFacade> productWishListFacadeProvider) {
    this.productWishListFacadeProvider = productWishListFacadeProvider;
  }

  public static MembersInjector<ProductWishlistActivity> create(
      Provider<ProductWishListFacade> productWishListFacadeProvider) {
    return new ProductWishlistActivity_MembersInjector(
        productWishListFacadeProvider);
  }

  @Override
  public void injectMembers(ProductWishlistActivity instance) {
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
  }

  public static void injectProductWishListFacade(ProductWishlistActivity instance, ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }
}
