/*
 * Supplies a PSFacade by passing a PSRepo to a static method on FacadeRepoModule. The PSRepo comes
 * from its own provider, and the resulting facade is what the NotificationController factory
 * consumes.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesPSFacadeFactory implements Factory<PSFacade> {
  private final Provider<PSRepo> psRepoProvider;

  public FacadeRepoModule_ProvidesPSFacadeFactory(Provider<PSRepo> psRepoProvider) {
    this.psRepoProvider = psRepoProvider;
  }

  @Override
  public PSFacade get() {
    // Resolves the PSRepo on each call; nothing is kept between calls.
    return providesPSFacade(psRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesPSFacadeFactory create(Provider<PSRepo> psRepoProvider) {
    return new FacadeRepoModule_ProvidesPSFacadeFactory(psRepoProvider);
  }

  public static PSFacade providesPSFacade(PSRepo psRepo) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesPSFacade(psRepo));
  }
}
