/*
 * Supplies UseNowActivity's checkoutFacade for Dagger: injectMembers asks the stored Provider for
 * an instance on each call and passes it to the static injectCheckoutFacade, which writes the
 * field directly. UseNowActivity triggers this through AndroidInjection.inject at the start of
 * onCreate.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseNowActivity_MembersInjector implements MembersInjector<UseNowActivity> {
  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public UseNowActivity_MembersInjector(Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  public static MembersInjector<UseNowActivity> create(Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new UseNowActivity_MembersInjector(checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(UseNowActivity instance) {
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  /**
   * Writing the field directly works because it is package-visible and this class is in the
   * activity's package.
   */
  public static void injectCheckoutFacade(UseNowActivity instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
