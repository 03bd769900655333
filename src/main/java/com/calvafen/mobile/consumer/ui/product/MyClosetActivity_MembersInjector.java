/*
 * Fills MyClosetActivity's three @Inject facade fields. Each instance holds one Provider per
 * facade. injectMembers asks each provider for a value and writes it through the matching static
 * method, in the order search, wish list, checkout. create does the same as the constructor. The
 * static methods can also set a single field on their own; they write the activity's
 * package-private fields, which this class can reach because it is in the same package.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyClosetActivity_MembersInjector implements MembersInjector<MyClosetActivity> {
  /**
   * Sources for the search, wish list and checkout facades, fixed at construction.
   */
  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public MyClosetActivity_MembersInjector(Provider<ProductSearchFacade> productSearchFacadeProvider, Provider<ProductWishListFacade> productWishListFacadeProvider, Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.productSearchFacadeProvider = productSearchFacadeProvider;
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  public static MembersInjector<MyClosetActivity> create(Provider<ProductSearchFacade> productSearchFacadeProvider, Provider<ProductWishListFacade> productWishListFacadeProvider, Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new MyClosetActivity_MembersInjector(productSearchFacadeProvider, productWishListFacadeProvider, checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(MyClosetActivity instance) {
    // Each call gets a fresh value from the provider; whether it is shared between activities
    // depends on the provider's binding.
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  public static void injectProductSearchFacade(MyClosetActivity instance,
      ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }

  public static void injectProductWishListFacade(MyClosetActivity instance,
      ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectCheckoutFacade(MyClosetActivity instance,
      CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
