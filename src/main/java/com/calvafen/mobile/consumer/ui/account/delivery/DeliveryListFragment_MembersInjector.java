/*
 * Fills three fields of a DeliveryListFragment from Dagger providers: the order subscription,
 * delivery and address facades. The providers sit in final fields that are set once by the
 * constructor or by create. injectMembers pulls one value from each provider and passes it to the
 * matching static setter.
 */
package com.calvafen.mobile.consumer.ui.account.delivery;

import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryListFragment_MembersInjector implements MembersInjector<DeliveryListFragment> {
  /**
   * Supplies the field named subscriptionFacade. In this fragment that field holds an
   * OrderSubscriptionFacade, not a DeliverySubscriptionFacade.
   */
  private final Provider<OrderSubscriptionFacade> subscriptionFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  /**
   * Nothing is read from the providers here. Values are fetched only when injectMembers runs.
   */
  public DeliveryListFragment_MembersInjector(Provider<OrderSubscriptionFacade> subscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider) {
    this.subscriptionFacadeProvider = subscriptionFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
  }

  public static MembersInjector<DeliveryListFragment> create(
      Provider<OrderSubscriptionFacade> subscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider) {
    return new DeliveryListFragment_MembersInjector(subscriptionFacadeProvider, deliveryFacadeProvider, addressFacadeProvider);
  }

  @Override
  public void injectMembers(DeliveryListFragment instance) {
    // Fields are set in the order subscription, delivery, address. If a get() throws, the fields
    // after it keep the values they had before.
    injectSubscriptionFacade(instance, subscriptionFacadeProvider.get());
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
  }

  public static void injectSubscriptionFacade(DeliveryListFragment instance,
      OrderSubscriptionFacade subscriptionFacade) {
    instance.subscriptionFacade = subscriptionFacade;
  }

  public static void injectDeliveryFacade(DeliveryListFragment instance,
      DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }

  public static void injectAddressFacade(DeliveryListFragment instance,
      AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
