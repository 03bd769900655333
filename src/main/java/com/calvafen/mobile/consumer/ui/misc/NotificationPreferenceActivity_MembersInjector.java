/*
 * Fills NotificationPreferenceActivity's geofenceFacade field from a Provider. The constructor and
 * create only store the provider, and each injectMembers call asks it for a value once.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.repo.geofence.GeofenceFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPreferenceActivity_MembersInjector implements MembersInjector<NotificationPreferenceActivity> {
  private final Provider<GeofenceFacade> geofenceFacadeProvider;

  public NotificationPreferenceActivity_MembersInjector(Provider<GeofenceFacade> geofenceFacadeProvider) {
    this.geofenceFacadeProvider = geofenceFacadeProvider;
  }

  public static MembersInjector<NotificationPreferenceActivity> create(Provider<GeofenceFacade> geofenceFacadeProvider) {
    return new NotificationPreferenceActivity_MembersInjector(geofenceFacadeProvider);
  }

  @Override
  public void injectMembers(NotificationPreferenceActivity instance) {
    injectGeofenceFacade(instance, geofenceFacadeProvider.get());
  }

  /**
   * This static setter assigns the field directly without a Provider, and injectMembers routes
   * through it.
   */
  public static void injectGeofenceFacade(NotificationPreferenceActivity instance,
      GeofenceFacade geofenceFacade) {
    instance.geofenceFacade = geofenceFacade;
  }
}
