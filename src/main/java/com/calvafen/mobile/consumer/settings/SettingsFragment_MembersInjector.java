/*
 * Dagger members injector that fills SettingsFragment's registrationFacade field. injectMembers
 * takes a RegistrationFacade from the provider on each call and writes it straight into the field.
 * The field therefore must not be private, and it stays null until injection runs.
 */
package com.calvafen.mobile.consumer.settings;

import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<RegistrationFacade> registrationFacadeProvider;

  public SettingsFragment_MembersInjector(Provider<RegistrationFacade> registrationFacadeProvider) {
    this.registrationFacadeProvider = registrationFacadeProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<RegistrationFacade> registrationFacadeProvider) {
    return new SettingsFragment_MembersInjector(registrationFacadeProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectRegistrationFacade(instance, registrationFacadeProvider.get());
  }

  public static void injectRegistrationFacade(
      SettingsFragment instance, RegistrationFacade registrationFacade) {
    // A plain field write, with no null check on the injected value.
    instance.registrationFacade = registrationFacade;
  }
}
