/*
 * Wraps a CheckoutRepo in a CheckoutFacade by calling providesCheckoutFacade on a stored
 * FacadeRepoModule instance. get resolves the repo from its provider and passes it with the module
 * to the static helper, which null-checks the result.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesCheckoutFacadeFactory
    implements Factory<CheckoutFacade> {
  /**
   * Required because providesCheckoutFacade is an instance method. This reference is used on every
   * get and never replaced.
   */
  private final FacadeRepoModule module;

  private final Provider<CheckoutRepo> checkoutRepoProvider;

  public FacadeRepoModule_ProvidesCheckoutFacadeFactory(
      FacadeRepoModule module, Provider<CheckoutRepo> checkoutRepoProvider) {
    this.module = module;
    this.checkoutRepoProvider = checkoutRepoProvider;
  }

  @Override
  public CheckoutFacade get() {
    // The module object stays fixed, but the repo is fetched anew from its provider each time.
    return providesCheckoutFacade(module, checkoutRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesCheckoutFacadeFactory create(
      FacadeRepoModule module, Provider<CheckoutRepo> checkoutRepoProvider) {
    return new FacadeRepoModule_ProvidesCheckoutFacadeFactory(module, checkoutRepoProvider);
  }

  /**
   * A null facade from the module becomes a NullPointerException here.
   */
  public static CheckoutFacade providesCheckoutFacade(
      FacadeRepoModule instance, CheckoutRepo checkoutRepo) {
    return Preconditions.checkNotNullFromProvides(instance.providesCheckoutFacade(checkoutRepo));
  }
}
