/*
 * Assembles a RegistrationFacade from three dependencies: a RegistrationRepo, a
 * NotificationController and a SafetyNetFacade. Each is drawn from its own provider and passed to
 * FacadeRepoModule.providesRegistrationFacade. The constructor, create and the static method all
 * take these in the same order. The repo provider can be the registration repo factory, which is a
 * Factory of RegistrationRepo.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesRegistrationFacadeFactory implements Factory<RegistrationFacade> {
  /**
   * Keeps one provider per dependency; all three are queried on each get, and none is resolved in
   * advance.
   */
  private final Provider<RegistrationRepo> registrationRepoProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  private final Provider<SafetyNetFacade> safetyNetFacadeProvider;

  public FacadeRepoModule_ProvidesRegistrationFacadeFactory(
      Provider<RegistrationRepo> registrationRepoProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<SafetyNetFacade> safetyNetFacadeProvider) {
    this.registrationRepoProvider = registrationRepoProvider;
    this.notificationControllerProvider = notificationControllerProvider;
    this.safetyNetFacadeProvider = safetyNetFacadeProvider;
  }

  /**
   * Java evaluates arguments left to right, so the repo is fetched first, then the notification
   * controller, then the safety net facade. If one provider throws, the later ones are not queried
   * and no facade is built.
   */
  @Override
  public RegistrationFacade get() {
    return providesRegistrationFacade(registrationRepoProvider.get(), notificationControllerProvider.get(), safetyNetFacadeProvider.get());
  }

  public static FacadeRepoModule_ProvidesRegistrationFacadeFactory create(
      Provider<RegistrationRepo> registrationRepoProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<SafetyNetFacade> safetyNetFacadeProvider) {
    return new FacadeRepoModule_ProvidesRegistrationFacadeFactory(registrationRepoProvider, notificationControllerProvider, safetyNetFacadeProvider);
  }

  /**
   * Needs all three values already resolved; a null return from the module method raises
   * NullPointerException through checkNotNullFromProvides.
   */
  public static RegistrationFacade providesRegistrationFacade(RegistrationRepo registrationRepo,
      NotificationController notificationController, SafetyNetFacade safetyNetFacade) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesRegistrationFacade(registrationRepo, notificationController, safetyNetFacade));
  }
}
