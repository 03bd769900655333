/*
 * Builds a ThreeDsFacade from a ThreeDsRepo and a CheckoutRepo, each drawn from its own provider
 * and handed to FacadeRepoModule.providesThreeDsFacade. The ThreeDsRepo provider can be
 * FacadeRepoModule_ProvidesThreeDsRepoFactory, which is a Factory of that type.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesThreeDsFacadeFactory implements Factory<ThreeDsFacade> {
  private final Provider<ThreeDsRepo> threeDsRepoProvider;

  private final Provider<CheckoutRepo> checkoutRepoProvider;

  public FacadeRepoModule_ProvidesThreeDsFacadeFactory(
      Provider<ThreeDsRepo> threeDsRepoProvider,
      Provider<CheckoutRepo> checkoutRepoProvider) {
    this.threeDsRepoProvider = threeDsRepoProvider;
    this.checkoutRepoProvider = checkoutRepoProvider;
  }

  /**
   * Arguments evaluate left to right, so the ThreeDsRepo provider is queried before the
   * CheckoutRepo provider. If the first throws, the second is never asked and no facade is built.
   */
  @Override
  public ThreeDsFacade get() {
    return providesThreeDsFacade(threeDsRepoProvider.get(), checkoutRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesThreeDsFacadeFactory create(
      Provider<ThreeDsRepo> threeDsRepoProvider,
      Provider<CheckoutRepo> checkoutRepoProvider) {
    return new FacadeRepoModule_ProvidesThreeDsFacadeFactory(threeDsRepoProvider, checkoutRepoProvider);
  }

  /**
   * A null module result raises NullPointerException through checkNotNullFromProvides.
   */
  public static ThreeDsFacade providesThreeDsFacade(ThreeDsRepo threeDsRepo,
      CheckoutRepo checkoutRepo) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesThreeDsFacade(threeDsRepo, checkoutRepo));
  }
}
