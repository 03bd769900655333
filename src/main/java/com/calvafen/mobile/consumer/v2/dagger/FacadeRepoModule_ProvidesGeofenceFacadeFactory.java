/*
 * Supplies a GeofenceFacade built by the static FacadeRepoModule.providesGeofenceFacade from a
 * GeofenceRepo, SharedPreferences, a Gson instance and a WorkManager. The four providers are kept
 * from construction and resolved only inside get, so no dependency is created until a facade is
 * requested. Each get call resolves all four again and calls the module method anew.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;
import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesGeofenceFacadeFactory implements Factory<GeofenceFacade> {
  private final Provider<GeofenceRepo> geofenceRepoProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<WorkManager> workManagerProvider;

  public FacadeRepoModule_ProvidesGeofenceFacadeFactory(
      Provider<GeofenceRepo> geofenceRepoProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider,
      Provider<WorkManager> workManagerProvider) {
    this.geofenceRepoProvider = geofenceRepoProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public GeofenceFacade get() {
    // Arguments are evaluated left to right: the GeofenceRepo is resolved first and the
    // WorkManager last, and a provider that throws stops the remaining ones and the module call.
    return providesGeofenceFacade(geofenceRepoProvider.get(), preferencesProvider.get(), gsonProvider.get(), workManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesGeofenceFacadeFactory create(
      Provider<GeofenceRepo> geofenceRepoProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider,
      Provider<WorkManager> workManagerProvider) {
    return new FacadeRepoModule_ProvidesGeofenceFacadeFactory(geofenceRepoProvider, preferencesProvider, gsonProvider, workManagerProvider);
  }

  public static GeofenceFacade providesGeofenceFacade(GeofenceRepo geofenceRepo,
      SharedPreferences preferences, Gson gson, WorkManager workManager) {
    // Fails with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesGeofenceFacade(geofenceRepo, preferences, gson, workManager));
  }
}
