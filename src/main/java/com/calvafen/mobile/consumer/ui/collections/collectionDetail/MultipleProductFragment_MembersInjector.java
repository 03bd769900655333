/*
 * Fills the three facade fields of a MultipleProductFragment: search, wish list and checkout. The
 * constructor or create stores one provider per field, and injectMembers later asks each provider
 * for a value and passes it to the matching static setter in that order. The static setters can
 * also be called on their own to set a single field.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionDetail;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultipleProductFragment_MembersInjector implements MembersInjector<MultipleProductFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call gets a new get() result;
   * whether that result is a shared instance depends on how the provider is bound.
   */
  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public MultipleProductFragment_MembersInjector(
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.productSearchFacadeProvider = productSearchFacadeProvider;
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  /**
   * Same as calling the constructor; the three providers must be given in search, wish list,
   * checkout order.
   */
  public static MembersInjector<MultipleProductFragment> create(
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new MultipleProductFragment_MembersInjector(
        productSearchFacadeProvider,
        productWishListFacadeProvider,
        checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(MultipleProductFragment instance) {
    // The providers are read only here, at injection time, so the fragment's fields stay unset
    // until this runs.
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so the fragment's field cannot be
   * private and this class must stay in its package.
   */
  public static void injectProductSearchFacade(MultipleProductFragment instance, ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }

  public static void injectProductWishListFacade(MultipleProductFragment instance, ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectCheckoutFacade(MultipleProductFragment instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
