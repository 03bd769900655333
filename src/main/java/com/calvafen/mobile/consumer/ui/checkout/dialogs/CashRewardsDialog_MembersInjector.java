package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashRewardsDialog_MembersInjector implements MembersInjector<CashRewardsDialog> {
  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public CashRewardsDialog_MembersInjector(
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  public static MembersInjector<CashRewardsDialog> create(
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new CashRewardsDialog_MembersInjector(
        checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(CashRewardsDialog instance) {
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  public static void injectCheckoutFacade(CashRewardsDialog instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
