/*
 * Supplies RegistrationFacade instances to Dagger. It keeps one Provider per constructor
 * dependency, and on each get it pulls a value from every provider and passes them to the
 * constructor. The static create and newInstance helpers build the factory or the facade directly.
 * Nothing is cached here, so whether instances are shared depends on the providers and the
 * component.
 */
package com.calvafen.mobile.consumer.v2.data.repo.registration;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationFacade_Factory implements Factory<RegistrationFacade> {
  private final Provider<SafetyNetFacade> safetyNetFacadeProvider;

  private final Provider<RegistrationRepo> registrationRepoProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  private final Provider<FirebaseInstanceId> firebaseInstanceIdProvider;

  public RegistrationFacade_Factory(
      Provider<SafetyNetFacade> safetyNetFacadeProvider,
      Provider<RegistrationRepo> registrationRepoProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<FirebaseInstanceId> firebaseInstanceIdProvider) {
    this.safetyNetFacadeProvider = safetyNetFacadeProvider;
    this.registrationRepoProvider = registrationRepoProvider;
    this.notificationControllerProvider = notificationControllerProvider;
    this.firebaseInstanceIdProvider = firebaseInstanceIdProvider;
  }

  @Override
  public RegistrationFacade get() {
    // Arguments follow the constructor's parameter order, and every get builds a new facade.
    return newInstance(safetyNetFacadeProvider.get(), registrationRepoProvider.get(), notificationControllerProvider.get(), firebaseInstanceIdProvider.get());
  }

  /**
   * Only wraps the four providers; no provider is read until get is called.
   */
  public static RegistrationFacade_Factory create(
      Provider<SafetyNetFacade> safetyNetFacadeProvider,
      Provider<RegistrationRepo> registrationRepoProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<FirebaseInstanceId> firebaseInstanceIdProvider) {
    return new RegistrationFacade_Factory(safetyNetFacadeProvider, registrationRepoProvider, notificationControllerProvider, firebaseInstanceIdProvider);
  }

  /**
   * Skips the providers, for callers that already hold all four dependencies.
   */
  public static RegistrationFacade newInstance(SafetyNetFacade safetyNetFacade,
      RegistrationRepo registrationRepo, NotificationController notificationController,
      FirebaseInstanceId firebaseInstanceId) {
    return new RegistrationFacade(safetyNetFacade, registrationRepo, notificationController, firebaseInstanceId);
  }
}
