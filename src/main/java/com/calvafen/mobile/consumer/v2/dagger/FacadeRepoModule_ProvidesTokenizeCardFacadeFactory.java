/*
 * Supplies a TokenizeCardFacade by resolving a TokenizeCardRepo from its provider and handing it
 * to FacadeRepoModule.providesTokenizeCardFacade. The static method of the same name does that
 * last step when the repo is already at hand.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesTokenizeCardFacadeFactory implements Factory<TokenizeCardFacade> {
  private final Provider<TokenizeCardRepo> tokenizeCardRepoProvider;

  public FacadeRepoModule_ProvidesTokenizeCardFacadeFactory(
      Provider<TokenizeCardRepo> tokenizeCardRepoProvider) {
    this.tokenizeCardRepoProvider = tokenizeCardRepoProvider;
  }

  @Override
  public TokenizeCardFacade get() {
    // The repo is resolved again on every call, and nothing is cached here, so each get() returns
    // whatever the module method builds.
    return providesTokenizeCardFacade(tokenizeCardRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesTokenizeCardFacadeFactory create(
      Provider<TokenizeCardRepo> tokenizeCardRepoProvider) {
    return new FacadeRepoModule_ProvidesTokenizeCardFacadeFactory(tokenizeCardRepoProvider);
  }

  public static TokenizeCardFacade providesTokenizeCardFacade(TokenizeCardRepo tokenizeCardRepo) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesTokenizeCardFacade(tokenizeCardRepo));
  }
}
