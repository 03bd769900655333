/*
 * Fills the four injected facade fields of OrderConfirmationActivity. On each injectMembers call,
 * every Provider is asked for one instance, in the order loyalty, order, address, payment. Each
 * static inject method assigns a single field, so a caller can also set one field directly.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderConfirmationActivity_MembersInjector implements MembersInjector<OrderConfirmationActivity> {
  private final Provider<LoyaltyFacade> loyaltyFacadeProvider;

  private final Provider<OrderFacade> orderFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<PaymentFacade> paymentFacadeProvider;

  /**
   * Stores the providers without calling them; instances are fetched only when injectMembers runs.
   */
  public OrderConfirmationActivity_MembersInjector(Provider<LoyaltyFacade> loyaltyFacadeProvider, Provider<OrderFacade> orderFacadeProvider, Provider<AddressFacade> addressFacadeProvider, Provider<PaymentFacade> paymentFacadeProvider) {
    this.loyaltyFacadeProvider = loyaltyFacadeProvider;
    this.orderFacadeProvider = orderFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.paymentFacadeProvider = paymentFacadeProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<OrderConfirmationActivity> create(Provider<LoyaltyFacade> loyaltyFacadeProvider, Provider<OrderFacade> orderFacadeProvider, Provider<AddressFacade> addressFacadeProvider, Provider<PaymentFacade> paymentFacadeProvider) {
    return new OrderConfirmationActivity_MembersInjector(loyaltyFacadeProvider, orderFacadeProvider, addressFacadeProvider, paymentFacadeProvider);
  }

  @Override
  public void injectMembers(OrderConfirmationActivity instance) {
    // Whether each get returns a new or shared instance depends on the provider passed in.
    injectLoyaltyFacade(instance, loyaltyFacadeProvider.get());
    injectOrderFacade(instance, orderFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectPaymentFacade(instance, paymentFacadeProvider.get());
  }

  /**
   * Writes the field directly with no null check, so the field must be visible from this package.
   */
  public static void injectLoyaltyFacade(OrderConfirmationActivity instance, LoyaltyFacade loyaltyFacade) {
    instance.loyaltyFacade = loyaltyFacade;
  }

  public static void injectOrderFacade(OrderConfirmationActivity instance, OrderFacade orderFacade) {
    instance.orderFacade = orderFacade;
  }

  public static void injectAddressFacade(OrderConfirmationActivity instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectPaymentFacade(OrderConfirmationActivity instance, PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }
}
