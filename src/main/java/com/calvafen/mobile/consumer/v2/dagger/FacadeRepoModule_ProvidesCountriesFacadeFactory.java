/*
 * Supplies a CountriesRepo by taking a Resources and an Application from their providers and
 * passing both to the static FacadeRepoModule.providesCountriesFacade. The factory keeps only the
 * two providers and does no caching, so each get call resolves both inputs and asks the module for
 * a new result. The static create and providesCountriesFacade methods let callers build the
 * factory or call the module directly with values they already hold.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.Application;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesCountriesFacadeFactory implements Factory<CountriesRepo> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<Application> applicationProvider;

  public FacadeRepoModule_ProvidesCountriesFacadeFactory(
      Provider<Resources> resourcesProvider, Provider<Application> applicationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CountriesRepo get() {
    return providesCountriesFacade(resourcesProvider.get(), applicationProvider.get());
  }

  public static FacadeRepoModule_ProvidesCountriesFacadeFactory create(
      Provider<Resources> resourcesProvider, Provider<Application> applicationProvider) {
    return new FacadeRepoModule_ProvidesCountriesFacadeFactory(resourcesProvider,
        applicationProvider);
  }

  public static CountriesRepo providesCountriesFacade(Resources resources,
      Application application) {
    // Throws a NullPointerException if the module method returns null, so a null repo never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesCountriesFacade(resources, application));
  }
}
