/*
 * Dagger MembersInjector for DevSettingsActivity. It keeps a RegistrationFacade provider; on each
 * injectMembers call it asks that provider for a value and writes it into the activity's
 * package-private field, which is why the field must not be private.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevSettingsActivity_MembersInjector implements MembersInjector<DevSettingsActivity> {
  private final Provider<RegistrationFacade> registrationFacadeProvider;

  public DevSettingsActivity_MembersInjector(
      Provider<RegistrationFacade> registrationFacadeProvider) {
    this.registrationFacadeProvider = registrationFacadeProvider;
  }

  public static MembersInjector<DevSettingsActivity> create(
      Provider<RegistrationFacade> registrationFacadeProvider) {
    return new DevSettingsActivity_MembersInjector(
        registrationFacadeProvider);
  }

  @Override
  public void injectMembers(DevSettingsActivity instance) {
    injectRegistrationFacade(instance, registrationFacadeProvider.get());
  }

  /**
   * Static so a component can set the field directly, without first building an injector instance.
   */
  public static void injectRegistrationFacade(DevSettingsActivity instance, RegistrationFacade registrationFacade) {
    instance.registrationFacade = registrationFacade;
  }
}
