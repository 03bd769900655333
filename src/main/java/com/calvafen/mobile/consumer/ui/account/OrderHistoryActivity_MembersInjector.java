/*
 * Dagger members injector for OrderHistoryActivity. It holds a provider of OrderFacade, and
 * injectMembers takes an instance from that provider and assigns it directly to the activity's
 * package-visible orderFacade field.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderHistoryActivity_MembersInjector implements MembersInjector<OrderHistoryActivity> {
  private final Provider<OrderFacade> orderFacadeProvider;

  public OrderHistoryActivity_MembersInjector(Provider<OrderFacade> orderFacadeProvider) {
    this.orderFacadeProvider = orderFacadeProvider;
  }

  public static MembersInjector<OrderHistoryActivity> create(
      Provider<OrderFacade> orderFacadeProvider) {
    return new OrderHistoryActivity_MembersInjector(orderFacadeProvider);
  }

  @Override
  public void injectMembers(OrderHistoryActivity instance) {
    // get is called once per injection; whether instances are shared depends on how the provider
    // is bound.
    injectOrderFacade(instance, orderFacadeProvider.get());
  }

  public static void injectOrderFacade(
      OrderHistoryActivity instance, OrderFacade orderFacade) {
    instance.orderFacade = orderFacade;
  }
}
