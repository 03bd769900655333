/*
 * Creates a BuyNowFacade from a CheckoutRepo using the instance method providesBuyNowFacade on a
 * held FacadeRepoModule. get resolves the repo, then defers to the static helper, which rejects a
 * null facade.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesBuyNowFacadeFactory
    implements Factory<BuyNowFacade> {
  private final FacadeRepoModule module;

  /**
   * This is the same CheckoutRepo type the checkout facade factory consumes. Whether both facades
   * share one repo depends on the provider.
   */
  private final Provider<CheckoutRepo> checkoutRepoProvider;

  public FacadeRepoModule_ProvidesBuyNowFacadeFactory(
      FacadeRepoModule module, Provider<CheckoutRepo> checkoutRepoProvider) {
    this.module = module;
    this.checkoutRepoProvider = checkoutRepoProvider;
  }

  @Override
  public BuyNowFacade get() {
    return providesBuyNowFacade(module, checkoutRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesBuyNowFacadeFactory create(
      FacadeRepoModule module, Provider<CheckoutRepo> checkoutRepoProvider) {
    return new FacadeRepoModule_ProvidesBuyNowFacadeFactory(module, checkoutRepoProvider);
  }

  /**
   * Static, so callers can supply both the module and the repo directly. The module must be
   * non-null because its method is invoked on it.
   */
  public static BuyNowFacade providesBuyNowFacade(
      FacadeRepoModule instance, CheckoutRepo checkoutRepo) {
    return Preconditions.checkNotNullFromProvides(instance.providesBuyNowFacade(checkoutRepo));
  }
}
