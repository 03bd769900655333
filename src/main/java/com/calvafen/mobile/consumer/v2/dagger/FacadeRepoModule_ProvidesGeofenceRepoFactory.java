/*
 * Supplies a GeofenceRepo by handing an AsyncNetworkManager, resolved on each get call, to the
 * static FacadeRepoModule.providesGeofenceRepo. No repo is cached between calls.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesGeofenceRepoFactory implements Factory<GeofenceRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesGeofenceRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public GeofenceRepo get() {
    return providesGeofenceRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesGeofenceRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    // Only wraps the constructor; the provider is not resolved here.
    return new FacadeRepoModule_ProvidesGeofenceRepoFactory(asyncNetworkManagerProvider);
  }

  public static GeofenceRepo providesGeofenceRepo(AsyncNetworkManager asyncNetworkManager) {
    // Callable directly with an existing manager; a null result from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesGeofenceRepo(asyncNetworkManager));
  }
}
