package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallmentsPayDialog_MembersInjector implements MembersInjector<InstallmentsPayDialog> {
  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public InstallmentsPayDialog_MembersInjector(
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  public static MembersInjector<InstallmentsPayDialog> create(
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new InstallmentsPayDialog_MembersInjector(
        checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(InstallmentsPayDialog instance) {
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  public static void injectCheckoutFacade(InstallmentsPayDialog instance, CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
