/*
 * Produces a RaffleFacade from a RaffleRepo drawn from its provider, through
 * FacadeRepoModule.providesRaffleFacade.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesRaffleFacadeFactory implements Factory<RaffleFacade> {
  private final Provider<RaffleRepo> raffleRepoProvider;

  public FacadeRepoModule_ProvidesRaffleFacadeFactory(Provider<RaffleRepo> raffleRepoProvider) {
    this.raffleRepoProvider = raffleRepoProvider;
  }

  /**
   * Fetches the repo and runs the module method again on each call; this factory stores neither.
   */
  @Override
  public RaffleFacade get() {
    return providesRaffleFacade(raffleRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesRaffleFacadeFactory create(
      Provider<RaffleRepo> raffleRepoProvider) {
    return new FacadeRepoModule_ProvidesRaffleFacadeFactory(raffleRepoProvider);
  }

  /**
   * Because of the null check here, a module method that returns null fails with
   * NullPointerException at this call rather than at the facade's first use.
   */
  public static RaffleFacade providesRaffleFacade(RaffleRepo raffleRepo) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesRaffleFacade(raffleRepo));
  }
}
