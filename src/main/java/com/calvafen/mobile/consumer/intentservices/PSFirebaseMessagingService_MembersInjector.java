/*
 * Gives a PSFirebaseMessagingService its RegistrationFacade and NotificationController by
 * assigning them straight to the service's package-visible fields. injectMembers takes one
 * instance from each Provider at call time, so each injection receives whatever the providers
 * return then. The static inject methods let a caller set a single field with an instance it
 * already holds.
 */
package com.calvafen.mobile.consumer.intentservices;

import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PSFirebaseMessagingService_MembersInjector implements MembersInjector<PSFirebaseMessagingService> {
  private final Provider<RegistrationFacade> registrationFacadeProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  public PSFirebaseMessagingService_MembersInjector(
      Provider<RegistrationFacade> registrationFacadeProvider,
      Provider<NotificationController> notificationControllerProvider) {
    this.registrationFacadeProvider = registrationFacadeProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  public static MembersInjector<PSFirebaseMessagingService> create(
      Provider<RegistrationFacade> registrationFacadeProvider,
      Provider<NotificationController> notificationControllerProvider) {
    return new PSFirebaseMessagingService_MembersInjector(registrationFacadeProvider, notificationControllerProvider);
  }

  @Override
  public void injectMembers(PSFirebaseMessagingService instance) {
    // Each provider's get is called exactly once per injection, in the same order as the fields
    // are declared.
    injectRegistrationFacade(instance, registrationFacadeProvider.get());
    injectNotificationController(instance, notificationControllerProvider.get());
  }

  public static void injectRegistrationFacade(PSFirebaseMessagingService instance,
      RegistrationFacade registrationFacade) {
    // This works only because the target field is not private, and making it private would break
    // this assignment.
    instance.registrationFacade = registrationFacade;
  }

  public static void injectNotificationController(PSFirebaseMessagingService instance,
      NotificationController notificationController) {
    instance.notificationController = notificationController;
  }
}
