/*
 * Sets SaveForLaterFragment's two @Inject fields from Dagger providers. injectMembers asks each
 * provider for an instance when called and passes it to the matching static setter, which writes
 * the fragment field directly. The fragment requests this injection in onAttach.
 */
package com.calvafen.mobile.consumer.ui.checkout.saveForLater;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveForLaterFragment_MembersInjector implements MembersInjector<SaveForLaterFragment> {
  private final Provider<SaveForLaterFacade> saveForLaterFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public SaveForLaterFragment_MembersInjector(Provider<SaveForLaterFacade> saveForLaterFacadeProvider, Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.saveForLaterFacadeProvider = saveForLaterFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  public static MembersInjector<SaveForLaterFragment> create(Provider<SaveForLaterFacade> saveForLaterFacadeProvider, Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new SaveForLaterFragment_MembersInjector(saveForLaterFacadeProvider, checkoutFacadeProvider);
  }

  @Override
  public void injectMembers(SaveForLaterFragment instance) {
    // Each call asks the provider again, so whether the facade is new or shared depends on how the
    // provider is bound.
    injectSaveForLaterFacade(instance, saveForLaterFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
  }

  /**
   * These static setters work without an injector instance. They need the field to stay visible
   * outside private access.
   */
  public static void injectSaveForLaterFacade(SaveForLaterFragment instance,
      SaveForLaterFacade saveForLaterFacade) {
    instance.saveForLaterFacade = saveForLaterFacade;
  }

  public static void injectCheckoutFacade(SaveForLaterFragment instance,
      CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }
}
