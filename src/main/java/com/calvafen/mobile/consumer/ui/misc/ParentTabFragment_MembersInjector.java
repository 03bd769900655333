/*
 * Fills ParentTabFragment's deliveryFacade and orderSubscriptionFacade from two Providers, asking
 * each provider once per injectMembers call. Each static inject method sets a single field, and
 * injectMembers uses them, so a caller holding ready instances can call them directly.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentTabFragment_MembersInjector implements MembersInjector<ParentTabFragment> {
  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider;

  public ParentTabFragment_MembersInjector(
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider) {
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.orderSubscriptionFacadeProvider = orderSubscriptionFacadeProvider;
  }

  public static MembersInjector<ParentTabFragment> create(
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider) {
    return new ParentTabFragment_MembersInjector(
        deliveryFacadeProvider, orderSubscriptionFacadeProvider);
  }

  @Override
  public void injectMembers(ParentTabFragment instance) {
    // Both fields must be set before onViewCreated, which passes them to the pager adapter;
    // injection from onAttach meets that.
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
    injectOrderSubscriptionFacade(instance, orderSubscriptionFacadeProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class must stay in the fragment's package.
   */
  public static void injectDeliveryFacade(
      ParentTabFragment instance, DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }

  public static void injectOrderSubscriptionFacade(
      ParentTabFragment instance, OrderSubscriptionFacade orderSubscriptionFacade) {
    instance.orderSubscriptionFacade = orderSubscriptionFacade;
  }
}
