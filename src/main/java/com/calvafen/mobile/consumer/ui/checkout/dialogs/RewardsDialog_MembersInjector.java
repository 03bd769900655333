/*
 * Fills RewardsDialog's checkoutFacade field from a Dagger provider. injectMembers asks the
 * provider for one value per call and assigns it through the static injectCheckoutFacade.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardsDialog_MembersInjector implements MembersInjector<RewardsDialog> {
  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public RewardsDialog_MembersInjector(Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  public static MembersInjector<RewardsDialog> create(
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new RewardsDialog_MembersInjector(checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(RewardsDialog instance) {
    // Each injection calls get again, so the provider decides whether instances are shared.
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  /**
   * Assigns the field directly, with no null check on either argument.
   */
  public static void injectCheckoutFacade(RewardsDialog instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
