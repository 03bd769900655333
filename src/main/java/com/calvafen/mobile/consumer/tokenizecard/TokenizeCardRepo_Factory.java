/*
 * Dagger factory that builds a TokenizeCardRepo from the AsyncNetworkManager its provider
 * supplies. A new repo, with empty tag lists, is created on each get() call. newInstance allows
 * construction without a provider.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenizeCardRepo_Factory implements Factory<TokenizeCardRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public TokenizeCardRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public TokenizeCardRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static TokenizeCardRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new TokenizeCardRepo_Factory(asyncNetworkManagerProvider);
  }

  public static TokenizeCardRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new TokenizeCardRepo(asyncNetworkManager);
  }
}
