/*
 * Supplies a SearchResultsFragment with its six data collaborators through Dagger's
 * MembersInjector contract. The constructor, or create, captures one Provider per dependency.
 * injectMembers then takes a value from each provider and passes it to a static setter. Each
 * setter writes the matching field on the fragment. The static setters can also be called on their
 * own to set a single field without going through the providers.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  /**
   * Each field holds the provider, not a resolved value, so every injectMembers call runs get()
   * again. Whether that returns a new or a shared instance depends on how the dependency is scoped
   * in Dagger.
   */
  private final Provider<ProductSearchRepo> productSearchRepoProvider;

  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider only fails later, inside
   * injectMembers, with a NullPointerException when get() is called on it.
   */
  public SearchResultsFragment_MembersInjector(
      Provider<ProductSearchRepo> productSearchRepoProvider,
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.productSearchRepoProvider = productSearchRepoProvider;
    this.productSearchFacadeProvider = productSearchFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.requestAttributionFacadeProvider = requestAttributionFacadeProvider;
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  /**
   * Static factory that does the same thing as the constructor but returns the MembersInjector
   * interface type. This lets callers depend on the interface instead of this class.
   */
  public static MembersInjector<SearchResultsFragment> create(
      Provider<ProductSearchRepo> productSearchRepoProvider,
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new SearchResultsFragment_MembersInjector(productSearchRepoProvider, productSearchFacadeProvider, addressFacadeProvider, requestAttributionFacadeProvider, productWishListFacadeProvider, checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(SearchResultsFragment instance) {
    // Fields are set in a fixed order: repo, search facade, address, attribution, wish list, then
    // checkout. If one provider throws, the fields before it are already set on the fragment and
    // the fields after it keep their old values.
    injectProductSearchRepo(instance, productSearchRepoProvider.get());
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectRequestAttributionFacade(instance, requestAttributionFacadeProvider.get());
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  /**
   * Assigns directly with no check, so a null argument is stored as is and replaces any earlier
   * value. The same holds for the five setters below.
   */
  public static void injectProductSearchRepo(SearchResultsFragment instance,
      ProductSearchRepo productSearchRepo) {
    instance.productSearchRepo = productSearchRepo;
  }

  public static void injectProductSearchFacade(SearchResultsFragment instance,
      ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }

  public static void injectAddressFacade(SearchResultsFragment instance,
      AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectRequestAttributionFacade(SearchResultsFragment instance,
      RequestAttributionFacade requestAttributionFacade) {
    instance.requestAttributionFacade = requestAttributionFacade;
  }

  public static void injectProductWishListFacade(SearchResultsFragment instance,
      ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectCheckoutFacade(SearchResultsFragment instance,
      CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
