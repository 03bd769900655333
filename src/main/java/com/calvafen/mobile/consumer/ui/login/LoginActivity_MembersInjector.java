/*
 * Fills the dependency fields of a LoginActivity from twelve injected providers. A container
 * builds the injector through create or the constructor, which keeps one Provider per dependency.
 * injectMembers then pulls one value from each provider and hands it to a matching static setter
 * that writes the activity's field directly. The static setters work on their own too, so one
 * field can be set without a provider. The activity fields must be visible to this class, because
 * they are assigned directly rather than through setters.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.data.repo.IntroImagesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one injector can fill any number of LoginActivity
 * instances.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<PaymentFacade> paymentFacadeProvider;

  private final Provider<Resources> resProvider;

  private final Provider<AccountMgmtFacade> accountMgmtFacadeProvider;

  private final Provider<ProductWishListFacade> productWishListFacadeProvider;

  private final Provider<OrderFacade> orderFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<CollectionFacade> collectionFacadeProvider;

  private final Provider<IntroImagesFacade> introImagesFacadeProvider;

  private final Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider;

  private final Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider;

  private final Provider<DeliveryFacade> deliveryFacadeProvider;

  private final Provider<SaveForLaterFacade> saveForLaterFacadeProvider;

  /**
   * No provider is checked here. A null provider only fails, with a NullPointerException, when
   * injectMembers calls get on it.
   */
  public LoginActivity_MembersInjector(
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<Resources> resProvider,
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<OrderFacade> orderFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<IntroImagesFacade> introImagesFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<SaveForLaterFacade> saveForLaterFacadeProvider) {
    this.paymentFacadeProvider = paymentFacadeProvider;
    this.resProvider = resProvider;
    this.accountMgmtFacadeProvider = accountMgmtFacadeProvider;
    this.productWishListFacadeProvider = productWishListFacadeProvider;
    this.orderFacadeProvider = orderFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.collectionFacadeProvider = collectionFacadeProvider;
    this.introImagesFacadeProvider = introImagesFacadeProvider;
    this.deliverySubscriptionFacadeProvider = deliverySubscriptionFacadeProvider;
    this.orderSubscriptionFacadeProvider = orderSubscriptionFacadeProvider;
    this.deliveryFacadeProvider = deliveryFacadeProvider;
    this.saveForLaterFacadeProvider = saveForLaterFacadeProvider;
  }

  /**
   * Passes the providers on by position to the constructor. All twelve parameter types differ, so
   * putting two arguments in the wrong order fails to compile instead of crossing the
   * dependencies.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<Resources> resProvider,
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<ProductWishListFacade> productWishListFacadeProvider,
      Provider<OrderFacade> orderFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CollectionFacade> collectionFacadeProvider,
      Provider<IntroImagesFacade> introImagesFacadeProvider,
      Provider<DeliverySubscriptionFacade> deliverySubscriptionFacadeProvider,
      Provider<OrderSubscriptionFacade> orderSubscriptionFacadeProvider,
      Provider<DeliveryFacade> deliveryFacadeProvider,
      Provider<SaveForLaterFacade> saveForLaterFacadeProvider) {
    return new LoginActivity_MembersInjector(paymentFacadeProvider, resProvider, accountMgmtFacadeProvider, productWishListFacadeProvider, orderFacadeProvider, addressFacadeProvider, collectionFacadeProvider, introImagesFacadeProvider, deliverySubscriptionFacadeProvider, orderSubscriptionFacadeProvider, deliveryFacadeProvider, saveForLaterFacadeProvider);
  }

  /**
   * Calls get on every provider each time it runs. Whether two activities receive the same object
   * depends on how each provider is bound, not on this class.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    // Fields are set in this fixed order, payment first and save-for-later last. If any get
    // throws, the fields already assigned stay set and the later ones stay unset.
    injectPaymentFacade(instance, paymentFacadeProvider.get());
    // The Resources value comes from its own provider like the facades, not from the activity's
    // own context.
    injectRes(instance, resProvider.get());
    injectAccountMgmtFacade(instance, accountMgmtFacadeProvider.get());
    injectProductWishListFacade(instance, productWishListFacadeProvider.get());
    injectOrderFacade(instance, orderFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectCollectionFacade(instance, collectionFacadeProvider.get());
    injectIntroImagesFacade(instance, introImagesFacadeProvider.get());
    injectDeliverySubscriptionFacade(instance, deliverySubscriptionFacadeProvider.get());
    injectOrderSubscriptionFacade(instance, orderSubscriptionFacadeProvider.get());
    injectDeliveryFacade(instance, deliveryFacadeProvider.get());
    injectSaveForLaterFacade(instance, saveForLaterFacadeProvider.get());
  }

  /**
   * Each static setter only assigns the field. It does no null check, so passing null clears the
   * dependency.
   */
  public static void injectPaymentFacade(LoginActivity instance,
      PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectRes(LoginActivity instance, Resources res) {
    instance.res = res;
  }

  public static void injectAccountMgmtFacade(LoginActivity instance,
      AccountMgmtFacade accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectProductWishListFacade(LoginActivity instance,
      ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectOrderFacade(LoginActivity instance, OrderFacade orderFacade) {
    instance.orderFacade = orderFacade;
  }

  public static void injectAddressFacade(LoginActivity instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectCollectionFacade(LoginActivity instance,
      CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }

  public static void injectIntroImagesFacade(LoginActivity instance,
      IntroImagesFacade introImagesFacade) {
    instance.introImagesFacade = introImagesFacade;
  }

  public static void injectDeliverySubscriptionFacade(LoginActivity instance,
      DeliverySubscriptionFacade deliverySubscriptionFacade) {
    instance.deliverySubscriptionFacade = deliverySubscriptionFacade;
  }

  public static void injectOrderSubscriptionFacade(LoginActivity instance,
      OrderSubscriptionFacade orderSubscriptionFacade) {
    instance.orderSubscriptionFacade = orderSubscriptionFacade;
  }

  public static void injectDeliveryFacade(LoginActivity instance, DeliveryFacade deliveryFacade) {
    instance.deliveryFacade = deliveryFacade;
  }

  /**
   * This is the last field injectMembers sets.
   */
  public static void injectSaveForLaterFacade(LoginActivity instance,
      SaveForLaterFacade saveForLaterFacade) {
    instance.saveForLaterFacade = saveForLaterFacade;
  }
}
