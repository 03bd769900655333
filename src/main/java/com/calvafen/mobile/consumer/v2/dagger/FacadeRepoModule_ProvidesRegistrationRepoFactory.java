/*
 * Builds a RegistrationRepo from an AsyncNetworkManager through
 * FacadeRepoModule.providesRegistrationRepo. As a Factory of RegistrationRepo, it can fill the
 * first provider slot of the registration facade factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.registration.RegistrationRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesRegistrationRepoFactory implements Factory<RegistrationRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesRegistrationRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Fetches the manager and calls the module on each call; no repo is kept between calls.
   */
  @Override
  public RegistrationRepo get() {
    return providesRegistrationRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesRegistrationRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesRegistrationRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Static entry point for callers that already hold a manager; a null module result throws
   * NullPointerException.
   */
  public static RegistrationRepo providesRegistrationRepo(
      AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesRegistrationRepo(asyncNetworkManager));
  }
}
