/*
 * Fills four fields of a SkipDeliveryDialog: the delivery subscription, delivery and address
 * facades, plus a Gson instance. Each dependency arrives as a Provider held in a final field.
 * injectMembers fetches one value from each provider and assigns it through a static setter for
 * that field. Callers may also use a setter alone to set a single field.
 */
package com.calvafen.mobile.consumer.ui.account.delivery;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkipDeliveryDialog_MembersInjector implements MembersInjector<SkipDeliveryDialog> {
  private final Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  /**
   * Gson is the only dependency here that is not a facade. The dialog receives whatever instance
   * this provider returns at injection time.
   */
  private final Provider<Gson> gsonProvider;

  public SkipDeliveryDialog_MembersInjector(
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<Gson> gsonProvider) {
    this.deliverySubscriptionFacadeProvider = deliverySubscriptionFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SkipDeliveryDialog> create(
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<Gson> gsonProvider) {
    // Only forwards its arguments to the constructor, keeping the same order of the four
    // providers.
    return new SkipDeliveryDialog_MembersInjector(deliverySubscriptionFacadeProvider, deliveryFacadeProvider, addressFacadeProvider, gsonProvider);
  }

  @Override
  public void injectMembers(SkipDeliveryDialog instance) {
    injectDeliverySubscriptionFacade(instance, deliverySubscriptionFacadeProvider.get());
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    // Gson is set last, so if an earlier provider throws, the gson field is left untouched.
    injectGson(instance, gsonProvider.get());
  }

  public static void injectDeliverySubscriptionFacade(SkipDeliveryDialog instance,
      DeliverySubscriptionFacade deliverySubscriptionFacade) {
    instance.deliverySubscriptionFacade = deliverySubscriptionFacade;
  }

  public static void injectDeliveryFacade(SkipDeliveryDialog instance,
      DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }

  public static void injectAddressFacade(SkipDeliveryDialog instance,
      AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  /**
   * A plain field assignment with no null check, so passing null leaves the dialog with a null
   * gson field.
   */
  public static void injectGson(SkipDeliveryDialog instance, Gson gson) {
    instance.gson = gson;
  }
}
