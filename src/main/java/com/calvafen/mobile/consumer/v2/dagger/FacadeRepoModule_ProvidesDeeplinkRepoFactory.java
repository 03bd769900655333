/*
 * Supplies a DeeplinkRepo built by the static FacadeRepoModule.providesDeeplinkRepo from an
 * AsyncNetworkManager that is resolved on each get call. No instance is kept between calls.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesDeeplinkRepoFactory implements Factory<DeeplinkRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesDeeplinkRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public DeeplinkRepo get() {
    return providesDeeplinkRepo(asyncNetworkManagerProvider.get());
  }

  /**
   * Only wraps the constructor; the provider is stored and not resolved until get runs.
   */
  public static FacadeRepoModule_ProvidesDeeplinkRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesDeeplinkRepoFactory(asyncNetworkManagerProvider);
  }

  public static DeeplinkRepo providesDeeplinkRepo(AsyncNetworkManager asyncNetworkManager) {
    // Can be called directly with a manager already in hand, bypassing the provider; a null result
    // throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesDeeplinkRepo(asyncNetworkManager));
  }
}
