/*
 * Dagger Factory that builds a MobileConfigFacade from seven providers, one for each constructor
 * argument. The providers are stored when the factory is made and are read only when get() runs,
 * so each get() builds a new facade from whatever the providers return then. The static create and
 * newInstance give the same wiring without a factory instance.
 */
package com.calvafen.mobile.consumer.v2.data.repo.mobileConfig;

import android.content.SharedPreferences;

import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileConfigFacade_Factory implements Factory<MobileConfigFacade> {
  /**
   * One provider per MobileConfigFacade constructor argument, in the same order as that
   * constructor's parameters.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MobileConfigRepo> mobileConfigRepoProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider;

  private final Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<LayoutRepo> layoutRepoProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public MobileConfigFacade_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MobileConfigRepo> mobileConfigRepoProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<LayoutRepo> layoutRepoProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.mobileConfigRepoProvider = mobileConfigRepoProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.deliverySubscriptionFacadeProvider = deliverySubscriptionFacadeProvider;
    this.orderSubscriptionFacadeProvider = orderSubscriptionFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.layoutRepoProvider = layoutRepoProvider;
  }

  /**
   * Calls each provider once, in constructor-argument order, and builds a new facade. This factory
   * keeps no instance, so any reuse depends on the providers themselves.
   */
  @Override
  public MobileConfigFacade get() {
    return newInstance(sharedPreferencesProvider.get(),
        mobileConfigRepoProvider.get(),
        addressFacadeProvider.get(),
        deliverySubscriptionFacadeProvider.get(),
        orderSubscriptionFacadeProvider.get(),
        deliveryFacadeProvider.get(),
        layoutRepoProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory.
   */
  public static MobileConfigFacade_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MobileConfigRepo> mobileConfigRepoProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<LayoutRepo> layoutRepoProvider) {
    return new MobileConfigFacade_Factory(sharedPreferencesProvider, mobileConfigRepoProvider, addressFacadeProvider, deliverySubscriptionFacadeProvider, orderSubscriptionFacadeProvider, deliveryFacadeProvider, layoutRepoProvider);
  }

  /**
   * Builds a facade directly from ready values, bypassing the providers; get() uses it too, so
   * both paths run the same constructor.
   */
  public static MobileConfigFacade newInstance(SharedPreferences sharedPreferences,
      MobileConfigRepo mobileConfigRepo,
      AddressFacade addressFacade,
      DeliverySubscriptionFacade deliverySubscriptionFacade,
      OrderSubscriptionFacade orderSubscriptionFacade,
      DeliveryFacade deliveryFacade,
      LayoutRepo layoutRepo) {
    return new MobileConfigFacade(sharedPreferences, mobileConfigRepo, addressFacade, deliverySubscriptionFacade, orderSubscriptionFacade, deliveryFacade, layoutRepo);
  }
}
