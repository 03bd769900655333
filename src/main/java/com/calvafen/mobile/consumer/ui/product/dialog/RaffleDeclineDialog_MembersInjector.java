/*
 * Fills RaffleDeclineDialog's raffleFacade field from a provider. injectMembers asks the provider
 * for a value on each call, while the static injectRaffleFacade sets the field from a value the
 * caller already has.
 */
package com.calvafen.mobile.consumer.ui.product.dialog;

import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RaffleDeclineDialog_MembersInjector implements MembersInjector<RaffleDeclineDialog> {
  private final Provider<RaffleFacade> raffleFacadeProvider;

  public RaffleDeclineDialog_MembersInjector(
      Provider<RaffleFacade> raffleFacadeProvider) {
    this.raffleFacadeProvider = raffleFacadeProvider;
  }

  public static MembersInjector<RaffleDeclineDialog> create(
      Provider<RaffleFacade> raffleFacadeProvider) {
    return new RaffleDeclineDialog_MembersInjector(
        raffleFacadeProvider);
  }

  @Override
  public void injectMembers(RaffleDeclineDialog instance) {
    injectRaffleFacade(instance, raffleFacadeProvider.get());
  }

  /**
   * Assigns the field directly, so it has to stay non-private; there is no null check, so passing
   * null clears it.
   */
  public static void injectRaffleFacade(RaffleDeclineDialog instance, RaffleFacade raffleFacade) {
    instance.raffleFacade = raffleFacade;
  }
}
