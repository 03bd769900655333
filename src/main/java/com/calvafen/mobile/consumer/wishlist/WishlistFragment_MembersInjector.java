/*
 * Dagger members injector for WishlistFragment. It keeps one Provider per @Inject field, and
 * injectMembers fetches a value from each Provider and assigns it straight to the matching field.
 * The static per-field inject methods can also set one field at a time. create is a plain factory
 * that passes its four Providers to the constructor.
 */
package com.calvafen.mobile.consumer.wishlist;

import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WishlistFragment_MembersInjector implements MembersInjector<WishlistFragment> {
  /**
   * The Providers are stored, not resolved, here. Values are fetched only when injectMembers runs.
   */
  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<PromotionsFacade> promotionsFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  private final Provider<AnalyticsProductHelper> analyticsProductHelperProvider;

  public WishlistFragment_MembersInjector(
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<PromotionsFacade> promotionsFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider) {
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.promotionsFacadeProvider = promotionsFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
    this.analyticsProductHelperProvider = analyticsProductHelperProvider;
  }

  public static MembersInjector<WishlistFragment> create(
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<PromotionsFacade> promotionsFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider) {
    return new WishlistFragment_MembersInjector(
        productWishListFacadeProvider,
        promotionsFacadeProvider,
        checkoutFacadeProvider,
        analyticsProductHelperProvider);
  }

  @Override
  public void injectMembers(WishlistFragment instance) {
    // Each get() call yields whatever instance the binding supplies, which may be shared or new
    // depending on its scope.
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectPromotionsFacade(instance, promotionsFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
    injectAnalyticsProductHelper(instance, analyticsProductHelperProvider.get());
  }

  /**
   * These static setters write the fields directly, which works because WishlistFragment leaves
   * them package-visible in this same package.
   */
  public static void injectProductWishListFacade(
      WishlistFragment instance, ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectPromotionsFacade(
      WishlistFragment instance, PromotionsFacade promotionsFacade) {
    instance.promotionsFacade = promotionsFacade;
  }

  public static void injectCheckoutFacade(
      WishlistFragment instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }

  public static void injectAnalyticsProductHelper(
      WishlistFragment instance, AnalyticsProductHelper analyticsProductHelper) {
    instance.analyticsProductHelper = analyticsProductHelper;
  }
}
