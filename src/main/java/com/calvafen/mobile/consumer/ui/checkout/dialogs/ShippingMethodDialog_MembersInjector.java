/*
 * Sets the dialog's checkoutFacade field from a provider. create or the constructor stores the
 * provider, and each injectMembers call takes one CheckoutFacade from it and writes it through
 * injectCheckoutFacade.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShippingMethodDialog_MembersInjector
    implements MembersInjector<ShippingMethodDialog> {
  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public ShippingMethodDialog_MembersInjector(Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  public static MembersInjector<ShippingMethodDialog> create(
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new ShippingMethodDialog_MembersInjector(checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(ShippingMethodDialog instance) {
    // Calls get on every injection, so whether dialogs share one facade depends on the provider.
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  public static void injectCheckoutFacade(
      ShippingMethodDialog instance, CheckoutFacade checkoutFacade) {
    // The static form lets a caller write a facade directly without a provider.
    instance.checkoutFacade = checkoutFacade;
  }
}
