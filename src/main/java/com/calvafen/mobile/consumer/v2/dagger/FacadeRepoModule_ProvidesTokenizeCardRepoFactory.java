/*
 * Supplies a TokenizeCardRepo: get() pulls an AsyncNetworkManager from its provider and passes it
 * to FacadeRepoModule.providesTokenizeCardRepo. This is the repo type that the tokenize-card
 * facade factory takes as input.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesTokenizeCardRepoFactory implements Factory<TokenizeCardRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesTokenizeCardRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public TokenizeCardRepo get() {
    return providesTokenizeCardRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesTokenizeCardRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesTokenizeCardRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws a NullPointerException, so
   * this method never returns null to its caller.
   */
  public static TokenizeCardRepo providesTokenizeCardRepo(AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesTokenizeCardRepo(asyncNetworkManager));
  }
}
