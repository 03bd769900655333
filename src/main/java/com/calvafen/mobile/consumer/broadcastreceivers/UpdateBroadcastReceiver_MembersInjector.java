/*
 * Sets the registrationFacade field of an UpdateBroadcastReceiver. injectMembers takes a value
 * from the held Provider and passes it to the static injectRegistrationFacade, which assigns the
 * field directly. Because the field has no access modifier, this class has to share the receiver's
 * package.
 */
package com.calvafen.mobile.consumer.broadcastreceivers;

import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateBroadcastReceiver_MembersInjector implements MembersInjector<UpdateBroadcastReceiver> {
  private final Provider<RegistrationFacade> registrationFacadeProvider;

  public UpdateBroadcastReceiver_MembersInjector(
      Provider<RegistrationFacade> registrationFacadeProvider) {
    this.registrationFacadeProvider = registrationFacadeProvider;
  }

  public static MembersInjector<UpdateBroadcastReceiver> create(
      Provider<RegistrationFacade> registrationFacadeProvider) {
    return new UpdateBroadcastReceiver_MembersInjector(registrationFacadeProvider);
  }

  @Override
  public void injectMembers(UpdateBroadcastReceiver instance) {
    // The provider is queried on every injection, so the scoping of RegistrationFacade decides
    // whether receivers get the same instance.
    injectRegistrationFacade(instance, registrationFacadeProvider.get());
  }

  public static void injectRegistrationFacade(UpdateBroadcastReceiver instance,
      RegistrationFacade registrationFacade) {
    instance.registrationFacade = registrationFacade;
  }
}
