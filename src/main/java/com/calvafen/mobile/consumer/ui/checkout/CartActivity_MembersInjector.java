/*
 * Dagger members injector that fills six dependency fields of CartActivity from providers. The
 * constructor and the create factory only store the providers. Each injectMembers call asks every
 * provider for one value and assigns it through the static per-field methods, which can also be
 * called on their own to set a single field.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state apart from the providers, so one injector can serve any number of activity
 * instances.
 */
public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<PaymentFacade> paymentFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  private final Provider<OrderFacade> orderFacadeProvider;

  private final Provider<SaveForLaterFacade> saveForLaterFacadeProvider;

  private final Provider<DeviceDataCollectorWrapper> deviceDataCollectorWrapperProvider;

  /**
   * Nothing is resolved here; dependencies are fetched only when injectMembers runs, so whether
   * instances are shared depends on how each provider is scoped.
   */
  public CartActivity_MembersInjector(
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<OrderFacade> orderFacadeProvider,
      Provider<SaveForLaterFacade> saveForLaterFacadeProvider,
      Provider<DeviceDataCollectorWrapper> deviceDataCollectorWrapperProvider) {
    this.paymentFacadeProvider = paymentFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
    this.orderFacadeProvider = orderFacadeProvider;
    this.saveForLaterFacadeProvider = saveForLaterFacadeProvider;
    this.deviceDataCollectorWrapperProvider = deviceDataCollectorWrapperProvider;
  }

  /**
   * Equivalent to calling the constructor with the same six providers in the same order.
   */
  public static MembersInjector<CartActivity> create(
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<OrderFacade> orderFacadeProvider,
      Provider<SaveForLaterFacade> saveForLaterFacadeProvider,
      Provider<DeviceDataCollectorWrapper> deviceDataCollectorWrapperProvider) {
    return new CartActivity_MembersInjector(paymentFacadeProvider, addressFacadeProvider, checkoutFacadeProvider, orderFacadeProvider, saveForLaterFacadeProvider, deviceDataCollectorWrapperProvider);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    // Fields are set in this fixed order with one get per provider. If a provider throws, the
    // fields before it stay assigned and the ones after it keep their old values.
    injectPaymentFacade(instance, paymentFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
    injectOrderFacade(instance, orderFacadeProvider.get());
    injectSaveForLaterFacade(instance, saveForLaterFacadeProvider.get());
    injectDeviceDataCollectorWrapper(instance, deviceDataCollectorWrapperProvider.get());
  }

  /**
   * Each static setter writes straight to a package-visible field of CartActivity, so those fields
   * must not be made private or moved out of this package.
   */
  public static void injectPaymentFacade(CartActivity instance, PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectAddressFacade(CartActivity instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectCheckoutFacade(CartActivity instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }

  public static void injectOrderFacade(CartActivity instance, OrderFacade orderFacade) {
    instance.orderFacade = orderFacade;
  }

  public static void injectSaveForLaterFacade(CartActivity instance,
      SaveForLaterFacade saveForLaterFacade) {
    instance.saveForLaterFacade = saveForLaterFacade;
  }

  public static void injectDeviceDataCollectorWrapper(CartActivity instance,
      DeviceDataCollectorWrapper deviceDataCollectorWrapper) {
    instance.deviceDataCollectorWrapper = deviceDataCollectorWrapper;
  }
}
