/*
 * Fills eleven dependency fields of a ProductDetailActivity from javax.inject Providers. The
 * constructor and the static create factory only store the providers. Each injectMembers call
 * resolves every provider with get() in one fixed order and passes each result to a static setter
 * that writes the activity's field directly. The activity's fields therefore have to be visible
 * from this package, and a caller can also use a single static setter to assign one field on its
 * own.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  /**
   * Providers are held unresolved; no dependency is created until injectMembers calls get(), and
   * it calls get() again on every injection.
   */
  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<NotifyMeFacade> notifyMeFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  private final Provider<AnalyticsProductHelper> analyticsProductHelperProvider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<CategoriesFacade> categoriesFacadeProvider;

  private final Provider<ProductImageVideoHelper> videoHelperProvider;

  private final Provider<ProductReviewFacade> productReviewFacadeProvider;

  private final Provider<CollectionFacade> collectionFacadeProvider;

  private final Provider<RequestAttributionFacade> requestAttributionFacadeProvider;

  private final Provider<ProductSearchFacade> productSearchFacadeProvider;

  /**
   * Stores the providers as given, with no null check and no get() call, so a failing or missing
   * binding shows up only when injectMembers runs.
   */
  public ProductDetailActivity_MembersInjector(
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<CategoriesFacade> categoriesFacadeProvider,
      Provider<ProductImageVideoHelper> videoHelperProvider,
      Provider<ProductReviewFacade> productReviewFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<ProductSearchFacade> productSearchFacadeProvider) {
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.notifyMeFacadeProvider = notifyMeFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
    this.analyticsProductHelperProvider = analyticsProductHelperProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.categoriesFacadeProvider = categoriesFacadeProvider;
    this.videoHelperProvider = videoHelperProvider;
    this.productReviewFacadeProvider = productReviewFacadeProvider;
    this.collectionFacadeProvider = collectionFacadeProvider;
    this.requestAttributionFacadeProvider = requestAttributionFacadeProvider;
    this.productSearchFacadeProvider = productSearchFacadeProvider;
  }

  /**
   * Forwards straight to the constructor. Each parameter has a distinct Provider type, so passing
   * arguments in the wrong order fails to compile instead of wiring the wrong field.
   */
  public static MembersInjector<ProductDetailActivity> create(
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<AnalyticsProductHelper> analyticsProductHelperProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<CategoriesFacade> categoriesFacadeProvider,
      Provider<ProductImageVideoHelper> videoHelperProvider,
      Provider<ProductReviewFacade> productReviewFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<RequestAttributionFacade> requestAttributionFacadeProvider,
      Provider<ProductSearchFacade> productSearchFacadeProvider) {
    return new ProductDetailActivity_MembersInjector(
        productWishListFacadeProvider,
        notifyMeFacadeProvider,
        checkoutFacadeProvider,
        analyticsProductHelperProvider,
        asyncNetworkManagerProvider,
        categoriesFacadeProvider,
        videoHelperProvider,
        productReviewFacadeProvider,
        collectionFacadeProvider,
        requestAttributionFacadeProvider,
        productSearchFacadeProvider);
  }

  /**
   * Resolves and assigns the fields one after another, in declaration order. If a get() throws
   * partway, the fields already assigned keep their new values and the rest keep whatever they
   * held before. Whether a second call hands the activity the same objects depends only on how
   * each provider scopes its instances.
   */
  @Override
  public void injectMembers(ProductDetailActivity instance) {
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectNotifyMeFacade(instance, notifyMeFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
    injectAnalyticsProductHelper(instance, analyticsProductHelperProvider.get());
    injectAsyncNetworkManager(instance, asyncNetworkManagerProvider.get());
    injectCategoriesFacade(instance, categoriesFacadeProvider.get());
    injectVideoHelper(instance, videoHelperProvider.get());
    injectProductReviewFacade(instance, productReviewFacadeProvider.get());
    injectCollectionFacade(instance, collectionFacadeProvider.get());
    injectRequestAttributionFacade(instance, requestAttributionFacadeProvider.get());
    injectProductSearchFacade(instance, productSearchFacadeProvider.get());
  }

  /**
   * Each static setter overwrites the field unconditionally, including with null. No check is made
   * that the activity was injected before.
   */
  public static void injectProductWishListFacade(ProductDetailActivity instance,
      ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectNotifyMeFacade(ProductDetailActivity instance,
      NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectCheckoutFacade(ProductDetailActivity instance,
      CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }

  public static void injectAnalyticsProductHelper(ProductDetailActivity instance,
      AnalyticsProductHelper analyticsProductHelper) {
    instance.analyticsProductHelper = analyticsProductHelper;
  }

  public static void injectAsyncNetworkManager(ProductDetailActivity instance,
      AsyncNetworkManager asyncNetworkManager) {
    instance.asyncNetworkManager = asyncNetworkManager;
  }

  public static void injectCategoriesFacade(ProductDetailActivity instance,
      CategoriesFacade categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }

  /**
   * The activity field is videoHelper, although the injected type is ProductImageVideoHelper.
   */
  public static void injectVideoHelper(ProductDetailActivity instance,
      ProductImageVideoHelper videoHelper) {
    instance.videoHelper = videoHelper;
  }

  public static void injectProductReviewFacade(ProductDetailActivity instance,
      ProductReviewFacade productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }

  public static void injectCollectionFacade(ProductDetailActivity instance,
      CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }

  public static void injectRequestAttributionFacade(ProductDetailActivity instance,
      RequestAttributionFacade requestAttributionFacade) {
    instance.requestAttributionFacade = requestAttributionFacade;
  }

  public static void injectProductSearchFacade(ProductDetailActivity instance,
      ProductSearchFacade productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}
