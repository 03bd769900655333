/*
 * Supplies an EventRepo by passing an AsyncNetworkManager, resolved on each get call, to the
 * static FacadeRepoModule.providesEventRepo. The factory holds only the provider and no built
 * repo.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesEventRepoFactory implements Factory<EventRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesEventRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public EventRepo get() {
    return providesEventRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesEventRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    // Only stores the provider; no AsyncNetworkManager is requested until get is called.
    return new FacadeRepoModule_ProvidesEventRepoFactory(asyncNetworkManagerProvider);
  }

  public static EventRepo providesEventRepo(AsyncNetworkManager asyncNetworkManager) {
    // Usable without a factory when a manager is already available; a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesEventRepo(asyncNetworkManager));
  }
}
