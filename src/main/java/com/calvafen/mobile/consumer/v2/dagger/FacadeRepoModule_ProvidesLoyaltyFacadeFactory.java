/*
 * Supplies a LoyaltyFacade to the dependency graph by resolving an Application and a LoyaltyRepo
 * from their providers and handing both, with the stored FacadeRepoModule, to that module's
 * instance method. Nothing is cached here, so each get() resolves both providers and calls the
 * module again.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.Application;

import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesLoyaltyFacadeFactory implements Factory<LoyaltyFacade> {
  private final FacadeRepoModule module;

  private final Provider<Application> appProvider;

  private final Provider<LoyaltyRepo> loyaltyRepoProvider;

  public FacadeRepoModule_ProvidesLoyaltyFacadeFactory(
      FacadeRepoModule module,
      Provider<Application> appProvider,
      Provider<LoyaltyRepo> loyaltyRepoProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.loyaltyRepoProvider = loyaltyRepoProvider;
  }

  @Override
  public LoyaltyFacade get() {
    // Java evaluates arguments left to right, so the Application is resolved before the
    // LoyaltyRepo. If either provider throws, the module method is never reached.
    return providesLoyaltyFacade(module, appProvider.get(), loyaltyRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesLoyaltyFacadeFactory create(
      FacadeRepoModule module,
      Provider<Application> appProvider,
      Provider<LoyaltyRepo> loyaltyRepoProvider) {
    return new FacadeRepoModule_ProvidesLoyaltyFacadeFactory(
        module, appProvider, loyaltyRepoProvider);
  }

  public static LoyaltyFacade providesLoyaltyFacade(
      FacadeRepoModule instance, Application app, LoyaltyRepo loyaltyRepo) {
    // If the module method returns null, Dagger's check throws a NullPointerException instead of
    // passing null on to callers.
    return Preconditions.checkNotNullFromProvides(
        instance.providesLoyaltyFacade(app, loyaltyRepo));
  }
}
