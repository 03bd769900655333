/*
 * Sets the geofenceFacade field of a BootBroadcastReceiver. injectMembers asks the held Provider
 * for a value on each call and passes it to the static injectGeofenceFacade, which assigns the
 * field directly. That field has no access modifier, so only code in this package can set it.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootBroadcastReceiver_MembersInjector implements MembersInjector<BootBroadcastReceiver> {
  private final Provider<GeofenceFacade> geofenceFacadeProvider;

  public BootBroadcastReceiver_MembersInjector(Provider<GeofenceFacade> geofenceFacadeProvider) {
    this.geofenceFacadeProvider = geofenceFacadeProvider;
  }

  public static MembersInjector<BootBroadcastReceiver> create(
      Provider<GeofenceFacade> geofenceFacadeProvider) {
    return new BootBroadcastReceiver_MembersInjector(geofenceFacadeProvider);
  }

  @Override
  public void injectMembers(BootBroadcastReceiver instance) {
    // Calls get() on every injection, so whether receivers share one facade depends on how the
    // provider is scoped.
    injectGeofenceFacade(instance, geofenceFacadeProvider.get());
  }

  public static void injectGeofenceFacade(BootBroadcastReceiver instance,
      GeofenceFacade geofenceFacade) {
    instance.geofenceFacade = geofenceFacade;
  }
}
