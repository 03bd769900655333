/*
 * Sets an OrderDetailActivity's orderFacade field from a Provider. injectMembers asks the provider
 * for a facade on every call, while the static injectOrderFacade assigns one the caller already
 * holds.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector implements MembersInjector<OrderDetailActivity> {
  private final Provider<OrderFacade> orderFacadeProvider;

  public OrderDetailActivity_MembersInjector(
      Provider<OrderFacade> orderFacadeProvider) {
    this.orderFacadeProvider = orderFacadeProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(
      Provider<OrderFacade> orderFacadeProvider) {
    return new OrderDetailActivity_MembersInjector(
        orderFacadeProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    // get is called again for each injection; whether it returns a shared instance depends on the
    // provider.
    injectOrderFacade(instance, orderFacadeProvider.get());
  }

  public static void injectOrderFacade(OrderDetailActivity instance, OrderFacade orderFacade) {
    instance.orderFacade = orderFacade;
  }
}
