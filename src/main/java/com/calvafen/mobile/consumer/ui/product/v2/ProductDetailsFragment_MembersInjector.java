/*
 * Implements Dagger's MembersInjector for ProductDetailsFragment by holding one Provider for each
 * of sixteen dependencies. On each injectMembers call it asks every Provider for a value and
 * writes it straight into the matching fragment field. The constructor and create only store the
 * Providers, so no dependency is fetched until injection. Each static inject method does a single
 * field assignment and can also be called alone to set one dependency. The fields they write must
 * not be private in ProductDetailsFragment, because this class in the same package assigns them
 * directly.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
  /**
   * The Provider is kept rather than its value, so whether repeated injections get the same or a
   * new instance depends on that Provider's own scoping.
   */
  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<CategoriesFacade> categoriesFacadeProvider;

  private final Provider<ProductReviewFacade> productReviewFacadeProvider;

  private final Provider<CollectionFacade> collectionFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  private final Provider<ProductImageVideoHelper> videoHelperProvider;

  private final Provider<NotifyMeFacade> notifyMeFacadeProvider;

  private final Provider<RaffleFacade> raffleFacadeProvider;

  private final Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  private final Provider<AnalyticsProductHelper> analyticsProductHelperProvider;

  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<LayoutRepo> layoutRepoProvider;

  /**
   * All sixteen Provider types differ, so passing arguments in the wrong order fails to compile
   * rather than injecting the wrong object.
   */
  public ProductDetailsFragment_MembersInjector(
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<CategoriesFacade> categoriesFacadeProvider,
      Provider<ProductReviewFacade> productReviewFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<ProductImageVideoHelper> videoHelperProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<RaffleFacade> raffleFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider,
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<LayoutRepo> layoutRepoProvider) {
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.categoriesFacadeProvider = categoriesFacadeProvider;
    this.productReviewFacadeProvider = productReviewFacadeProvider;
    this.collectionFacadeProvider = collectionFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
    this.videoHelperProvider = videoHelperProvider;
    this.notifyMeFacadeProvider = notifyMeFacadeProvider;
    this.raffleFacadeProvider = raffleFacadeProvider;
    this.deliverySubscriptionFacadeProvider = deliverySubscriptionFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.requestAttributionFacadeProvider = requestAttributionFacadeProvider;
    this.analyticsProductHelperProvider = analyticsProductHelperProvider;
    this.productSearchFacadeProvider = productSearchFacadeProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.layoutRepoProvider = layoutRepoProvider;
  }

  /**
   * A static factory that does the same as the constructor but returns the interface type, so
   * callers depend only on MembersInjector.
   */
  public static MembersInjector<ProductDetailsFragment> create(
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<CategoriesFacade> categoriesFacadeProvider,
      Provider<ProductReviewFacade> productReviewFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<ProductImageVideoHelper> videoHelperProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<RaffleFacade> raffleFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider,
      Provider<ProductSearchFacade> productSearchFacadeProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<LayoutRepo> layoutRepoProvider) {
    return new ProductDetailsFragment_MembersInjector(
        productWishListFacadeProvider,
        categoriesFacadeProvider,
        productReviewFacadeProvider,
        collectionFacadeProvider,
        checkoutFacadeProvider,
        videoHelperProvider,
        notifyMeFacadeProvider,
        raffleFacadeProvider,
        deliverySubscriptionFacadeProvider,
        deliveryFacadeProvider,
        addressFacadeProvider,
        requestAttributionFacadeProvider,
        analyticsProductHelperProvider,
        productSearchFacadeProvider,
        asyncNetworkManagerProvider,
        layoutRepoProvider);
  }

  /**
   * Calls get() on each Provider once per call, in declaration order, and assigns each result. If
   * a Provider throws, injection stops partway: earlier fields are set and later ones are
   * untouched. A null from a Provider is stored as null, since nothing checks it. Injecting the
   * same fragment again fetches fresh values and overwrites the old ones.
   */
  @Override
  public void injectMembers(ProductDetailsFragment instance) {
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectCategoriesFacade(instance, categoriesFacadeProvider.get());
    injectProductReviewFacade(instance, productReviewFacadeProvider.get());
    injectCollectionFacade(instance, collectionFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
    injectVideoHelper(instance, videoHelperProvider.get());
    injectNotifyMeFacade(instance, notifyMeFacadeProvider.get());
    injectRaffleFacade(instance, raffleFacadeProvider.get());
    injectDeliverySubscriptionFacade(instance, deliverySubscriptionFacadeProvider.get());
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectRequestAttributionFacade(instance, requestAttributionFacadeProvider.get());
    injectAnalyticsProductHelper(instance, analyticsProductHelperProvider.get());
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
    injectAsyncNetworkManager(instance, asyncNetworkManagerProvider.get());
    injectLayoutRepo(instance, layoutRepoProvider.get());
  }

  /**
   * Plain field assignment with no null check; the fragment keeps whatever object it is given.
   */
  public static void injectProductWishListFacade(ProductDetailsFragment instance, ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectCategoriesFacade(ProductDetailsFragment instance, CategoriesFacade categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }

  public static void injectProductReviewFacade(ProductDetailsFragment instance, ProductReviewFacade productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }

  public static void injectCollectionFacade(ProductDetailsFragment instance, CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }

  public static void injectCheckoutFacade(ProductDetailsFragment instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }

  /**
   * Writes the fragment's videoHelper field, which holds the ProductImageVideoHelper.
   */
  public static void injectVideoHelper(ProductDetailsFragment instance, ProductImageVideoHelper videoHelper) {
    instance.videoHelper = videoHelper;
  }

  public static void injectNotifyMeFacade(ProductDetailsFragment instance, NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectRaffleFacade(ProductDetailsFragment instance, RaffleFacade raffleFacade) {
    instance.raffleFacade = raffleFacade;
  }

  public static void injectDeliverySubscriptionFacade(ProductDetailsFragment instance, DeliverySubscriptionFacade deliverySubscriptionFacade) {
    instance.deliverySubscriptionFacade = deliverySubscriptionFacade;
  }

  public static void injectDeliveryFacade(ProductDetailsFragment instance, DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }

  public static void injectAddressFacade(ProductDetailsFragment instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectRequestAttributionFacade(ProductDetailsFragment instance, RequestAttributionFacade requestAttributionFacade) {
    instance.requestAttributionFacade = requestAttributionFacade;
  }

  public static void injectAnalyticsProductHelper(ProductDetailsFragment instance, AnalyticsProductHelper analyticsProductHelper) {
    instance.analyticsProductHelper = analyticsProductHelper;
  }

  public static void injectProductSearchFacade(ProductDetailsFragment instance, ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }

  public static void injectAsyncNetworkManager(ProductDetailsFragment instance, AsyncNetworkManager asyncNetworkManager) {
    instance.asyncNetworkManager = asyncNetworkManager;
  }

  /**
   * Last of the sixteen writes that injectMembers makes. Adding a dependency needs a Provider
   * field, a constructor and create parameter, a line in injectMembers, and a static method like
   * this one.
   */
  public static void injectLayoutRepo(ProductDetailsFragment instance, LayoutRepo layoutRepo) {
    instance.layoutRepo = layoutRepo;
  }
}
