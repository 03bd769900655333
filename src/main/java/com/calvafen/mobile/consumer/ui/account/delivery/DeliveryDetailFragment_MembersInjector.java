/*
 * Fills three fields of a DeliveryDetailFragment from Dagger providers. The constructor, or
 * create, stores one Provider per dependency. injectMembers asks each provider for a value and
 * hands it to a static setter that assigns the matching field, in the order address, delivery
 * subscription, delivery. The static setters can also be called on their own to set one field
 * without a provider.
 */
package com.calvafen.mobile.consumer.ui.account.delivery;

import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryDetailFragment_MembersInjector implements MembersInjector<DeliveryDetailFragment> {
  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  public DeliveryDetailFragment_MembersInjector(Provider<AddressFacade> addressFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider) {
    this.addressFacadeProvider = addressFacadeProvider;
    this.deliverySubscriptionFacadeProvider = deliverySubscriptionFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
  }

  public static MembersInjector<DeliveryDetailFragment> create(
      Provider<AddressFacade> addressFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider) {
    return new DeliveryDetailFragment_MembersInjector(addressFacadeProvider, deliverySubscriptionFacadeProvider, deliveryFacadeProvider);
  }

  @Override
  public void injectMembers(DeliveryDetailFragment instance) {
    // Each get() runs at injection time, so the fragment receives whatever the provider returns at
    // that moment. A provider that throws stops the method here, and the fields after it are left
    // unset.
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectDeliverySubscriptionFacade(instance, deliverySubscriptionFacadeProvider.get());
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
  }

  public static void injectAddressFacade(DeliveryDetailFragment instance, AddressFacade addressFacade) {
    // Writes the field directly, so the field must be visible from this package. The value is not
    // checked for null.
    instance.addressFacade = addressFacade;
  }

  public static void injectDeliverySubscriptionFacade(DeliveryDetailFragment instance,
      DeliverySubscriptionFacade deliverySubscriptionFacade) {
    instance.deliverySubscriptionFacade = deliverySubscriptionFacade;
  }

  public static void injectDeliveryFacade(DeliveryDetailFragment instance,
      DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }
}
