/*
 * Sets the geofenceFacade field of a GeofenceTransitionBroadcastReceiver. injectMembers pulls a
 * value from the held Provider and passes it to the static injectGeofenceFacade, which assigns the
 * field directly. The field has no access modifier, so this class must live in the receiver's
 * package.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceTransitionBroadcastReceiver_MembersInjector implements MembersInjector<GeofenceTransitionBroadcastReceiver> {
  private final Provider<GeofenceFacade> geofenceFacadeProvider;

  public GeofenceTransitionBroadcastReceiver_MembersInjector(
      Provider<GeofenceFacade> geofenceFacadeProvider) {
    this.geofenceFacadeProvider = geofenceFacadeProvider;
  }

  public static MembersInjector<GeofenceTransitionBroadcastReceiver> create(
      Provider<GeofenceFacade> geofenceFacadeProvider) {
    return new GeofenceTransitionBroadcastReceiver_MembersInjector(geofenceFacadeProvider);
  }

  @Override
  public void injectMembers(GeofenceTransitionBroadcastReceiver instance) {
    // A fresh get() is made on each injection; the provider's scoping decides whether the instance
    // is shared.
    injectGeofenceFacade(instance, geofenceFacadeProvider.get());
  }

  public static void injectGeofenceFacade(GeofenceTransitionBroadcastReceiver instance,
      GeofenceFacade geofenceFacade) {
    instance.geofenceFacade = geofenceFacade;
  }
}
