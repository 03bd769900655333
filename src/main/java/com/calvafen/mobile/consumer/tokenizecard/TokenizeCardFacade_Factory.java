/*
 * Dagger factory for TokenizeCardFacade. Each get() takes a new value from both the repo provider
 * and the util provider, and passes them to the facade constructor in that order.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenizeCardFacade_Factory implements Factory<TokenizeCardFacade> {
  private final Provider<TokenizeCardRepo> tokenizeCardRepoProvider;

  private final Provider<TokenizeCardUtil> tokenizeCardUtilProvider;

  public TokenizeCardFacade_Factory(
      Provider<TokenizeCardRepo> tokenizeCardRepoProvider,
      Provider<TokenizeCardUtil> tokenizeCardUtilProvider) {
    this.tokenizeCardRepoProvider = tokenizeCardRepoProvider;
    this.tokenizeCardUtilProvider = tokenizeCardUtilProvider;
  }

  @Override
  public TokenizeCardFacade get() {
    // The provider values are passed in the constructor's parameter order: repo first, then util.
    return newInstance(tokenizeCardRepoProvider.get(), tokenizeCardUtilProvider.get());
  }

  public static TokenizeCardFacade_Factory create(
      Provider<TokenizeCardRepo> tokenizeCardRepoProvider,
      Provider<TokenizeCardUtil> tokenizeCardUtilProvider) {
    return new TokenizeCardFacade_Factory(tokenizeCardRepoProvider, tokenizeCardUtilProvider);
  }

  /**
   * Builds a facade directly from ready instances, without going through providers.
   */
  public static TokenizeCardFacade newInstance(
      TokenizeCardRepo tokenizeCardRepo, TokenizeCardUtil tokenizeCardUtil) {
    return new TokenizeCardFacade(tokenizeCardRepo, tokenizeCardUtil);
  }
}
