/*
 * Supplies a DeliverySubscriptionFacade assembled by the static
 * FacadeRepoModule.providesDeliverySubscriptionFacade from four inputs: a DeliveryFacade, an
 * OrderSubscriptionFacade, SharedPreferences and a Gson instance. The four providers are stored at
 * construction and resolved only when get runs, so creating the factory builds none of the
 * dependencies. get passes the resolved values straight to the static method, which can also be
 * called directly with values already in hand.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory implements Factory<DeliverySubscriptionFacade> {
  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory(
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.orderSubscriptionFacadeProvider = orderSubscriptionFacadeProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DeliverySubscriptionFacade get() {
    // Java evaluates these arguments left to right, so the DeliveryFacade is resolved first and
    // Gson last; if a provider throws, the later ones are not resolved and the module method is
    // not called.
    return providesDeliverySubscriptionFacade(deliveryFacadeProvider.get(), orderSubscriptionFacadeProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory create(
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new FacadeRepoModule_ProvidesDeliverySubscriptionFacadeFactory(deliveryFacadeProvider, orderSubscriptionFacadeProvider, sharedPreferencesProvider, gsonProvider);
  }

  public static DeliverySubscriptionFacade providesDeliverySubscriptionFacade(
      DeliveryFacade deliveryFacade, OrderSubscriptionFacade orderSubscriptionFacade,
      SharedPreferences sharedPreferences, Gson gson) {
    // A null result from the module method raises a NullPointerException here instead of reaching
    // a consumer.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesDeliverySubscriptionFacade(deliveryFacade, orderSubscriptionFacade, sharedPreferences, gson));
  }
}
