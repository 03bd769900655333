/*
 * Fills eight dependency fields of a MainActivity from Dagger providers held since construction:
 * the ADS wrapper, six facades and the layout repo. injectMembers calls get on each provider in
 * declaration order and hands the result to the matching static inject method, which assigns the
 * field directly. Those static methods can also be called alone to set a single field without
 * touching the others.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.ADSWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ADSWrapper> adsWrapperProvider;

  private final Provider<MessageInboxFacade> messageInboxFacadeProvider;

  private final Provider<ConversationFacade> conversationFacadeProvider;

  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider;

  private final Provider<GeofenceFacade> geofenceFacadeProvider;

  private final Provider<LayoutRepo> layoutRepoProvider;

  /**
   * Only stores the providers; none is queried until injectMembers, so building this object
   * creates no dependencies.
   */
  public MainActivity_MembersInjector(Provider<ADSWrapper> adsWrapperProvider,
      Provider<MessageInboxFacade> messageInboxFacadeProvider,
      Provider<ConversationFacade> conversationFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<GeofenceFacade> geofenceFacadeProvider, Provider<LayoutRepo> layoutRepoProvider) {
    this.adsWrapperProvider = adsWrapperProvider;
    this.messageInboxFacadeProvider = messageInboxFacadeProvider;
    this.conversationFacadeProvider = conversationFacadeProvider;
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.orderSubscriptionFacadeProvider = orderSubscriptionFacadeProvider;
    this.geofenceFacadeProvider = geofenceFacadeProvider;
    this.layoutRepoProvider = layoutRepoProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<ADSWrapper> adsWrapperProvider,
      Provider<MessageInboxFacade> messageInboxFacadeProvider,
      Provider<ConversationFacade> conversationFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<GeofenceFacade> geofenceFacadeProvider, Provider<LayoutRepo> layoutRepoProvider) {
    // Arguments are passed by position. Because all eight provider types differ, passing them in
    // the wrong order fails to compile instead of wiring the wrong dependency.
    return new MainActivity_MembersInjector(adsWrapperProvider, messageInboxFacadeProvider,
        conversationFacadeProvider, productWishListFacadeProvider, deliveryFacadeProvider,
        orderSubscriptionFacadeProvider, geofenceFacadeProvider, layoutRepoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAdsWrapper(instance, adsWrapperProvider.get());
    injectMessageInboxFacade(instance, messageInboxFacadeProvider.get());
    injectConversationFacade(instance, conversationFacadeProvider.get());
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
    injectOrderSubscriptionFacade(instance, orderSubscriptionFacadeProvider.get());
    injectGeofenceFacade(instance, geofenceFacadeProvider.get());
    injectLayoutRepo(instance, layoutRepoProvider.get());
  }

  /**
   * Like the other static inject methods, this writes the activity field directly. The field must
   * therefore be non-private and in this package, and the method does no null check on the value.
   */
  public static void injectAdsWrapper(MainActivity instance, ADSWrapper adsWrapper) {
    instance.adsWrapper = adsWrapper;
  }

  public static void injectMessageInboxFacade(MainActivity instance,
      MessageInboxFacade messageInboxFacade) {
    instance.messageInboxFacade = messageInboxFacade;
  }

  public static void injectConversationFacade(MainActivity instance,
      ConversationFacade conversationFacade) {
    instance.conversationFacade = conversationFacade;
  }

  public static void injectProductWishListFacade(MainActivity instance,
      ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectDeliveryFacade(MainActivity instance, DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }

  public static void injectOrderSubscriptionFacade(MainActivity instance,
      OrderSubscriptionFacade orderSubscriptionFacade) {
    instance.orderSubscriptionFacade = orderSubscriptionFacade;
  }

  public static void injectGeofenceFacade(MainActivity instance, GeofenceFacade geofenceFacade) {
    instance.geofenceFacade = geofenceFacade;
  }

  /**
   * Last in the injection order, so the layout repo is set only after the other seven fields.
   */
  public static void injectLayoutRepo(MainActivity instance, LayoutRepo layoutRepo) {
    instance.layoutRepo = layoutRepo;
  }
}
