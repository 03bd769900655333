/*
 * Fills three fields of an OrderSubscriptionDetailFragment from Dagger providers: an order
 * subscription facade, a delivery subscription facade and an address facade. The constructor and
 * create store the providers. injectMembers fetches a value from each provider in that order and
 * assigns it through the matching static setter.
 */
package com.calvafen.mobile.consumer.ui.account.ordersubscription;

import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSubscriptionDetailFragment_MembersInjector implements MembersInjector<OrderSubscriptionDetailFragment> {
  /**
   * Feeds the field subscriptionFacade. The separate deliverySubscriptionFacade field has its own
   * provider, so the two facades are injected independently.
   */
  private final Provider<OrderSubscriptionFacade> subscriptionFacadeProvider;

  private final Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  public OrderSubscriptionDetailFragment_MembersInjector(
      Provider<OrderSubscriptionFacade> subscriptionFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider) {
    this.subscriptionFacadeProvider = subscriptionFacadeProvider;
    this.deliverySubscriptionFacadeProvider = deliverySubscriptionFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
  }

  public static MembersInjector<OrderSubscriptionDetailFragment> create(
      Provider<OrderSubscriptionFacade> subscriptionFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider) {
    return new OrderSubscriptionDetailFragment_MembersInjector(subscriptionFacadeProvider, deliverySubscriptionFacadeProvider, addressFacadeProvider);
  }

  @Override
  public void injectMembers(OrderSubscriptionDetailFragment instance) {
    // Each provider is asked once per call. Injecting the same fragment twice therefore replaces
    // all three fields with whatever the providers return the second time.
    injectSubscriptionFacade(instance, subscriptionFacadeProvider.get());
    injectDeliverySubscriptionFacade(instance, deliverySubscriptionFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
  }

  public static void injectSubscriptionFacade(OrderSubscriptionDetailFragment instance,
      OrderSubscriptionFacade subscriptionFacade) {
    instance.subscriptionFacade = subscriptionFacade;
  }

  public static void injectDeliverySubscriptionFacade(
      OrderSubscriptionDetailFragment instance,
      DeliverySubscriptionFacade deliverySubscriptionFacade) {
    // A direct field write. The static setter lets code inject this one facade without building
    // the whole injector.
    instance.deliverySubscriptionFacade = deliverySubscriptionFacade;
  }

  public static void injectAddressFacade(OrderSubscriptionDetailFragment instance,
      AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
