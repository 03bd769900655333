/*
 * Sets the three injected fields of PromotionDetailActivity from their providers. injectMembers
 * calls get on each provider once per activity and assigns the results in a fixed order:
 * promotions facade, checkout facade, then network manager. The static setters write the
 * activity's package-visible fields directly, so the class must stay in the activity's package and
 * those fields cannot be private.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionDetailActivity_MembersInjector
    implements MembersInjector<PromotionDetailActivity> {
  private final Provider<PromotionsFacade> promotionsFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public PromotionDetailActivity_MembersInjector(
      Provider<PromotionsFacade> promotionsFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.promotionsFacadeProvider = promotionsFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Does the same as the constructor. The providers are only stored here and are queried later,
   * when injectMembers runs.
   */
  public static MembersInjector<PromotionDetailActivity> create(
      Provider<PromotionsFacade> promotionsFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new PromotionDetailActivity_MembersInjector(
        promotionsFacadeProvider, checkoutFacadeProvider, asyncNetworkManagerProvider);
  }

  @Override
  public void injectMembers(PromotionDetailActivity instance) {
    // Every call asks each provider again; whether the same instance comes back each time depends
    // on that provider.
    injectPromotionsFacade(instance, promotionsFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
    injectAsyncNetworkManager(instance, asyncNetworkManagerProvider.get());
  }

  public static void injectPromotionsFacade(
      PromotionDetailActivity instance, PromotionsFacade promotionsFacade) {
    instance.promotionsFacade = promotionsFacade;
  }

  public static void injectCheckoutFacade(
      PromotionDetailActivity instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }

  public static void injectAsyncNetworkManager(
      PromotionDetailActivity instance,
      AsyncNetworkManager asyncNetworkManager) {
    instance.asyncNetworkManager = asyncNetworkManager;
  }
}
