/*
 * Supplies a DeeplinkFacade by resolving a DeeplinkRepo from its provider and handing it to the
 * static FacadeRepoModule.providesDeeplinkFacade. Nothing is cached here, so every get call
 * resolves the repo again and invokes the module method again.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesDeeplinkFacadeFactory implements Factory<DeeplinkFacade> {
  private final Provider<DeeplinkRepo> deeplinkRepoProvider;

  public FacadeRepoModule_ProvidesDeeplinkFacadeFactory(Provider<DeeplinkRepo> deeplinkRepoProvider) {
    this.deeplinkRepoProvider = deeplinkRepoProvider;
  }

  @Override
  public DeeplinkFacade get() {
    return providesDeeplinkFacade(deeplinkRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesDeeplinkFacadeFactory create(
      Provider<DeeplinkRepo> deeplinkRepoProvider) {
    return new FacadeRepoModule_ProvidesDeeplinkFacadeFactory(deeplinkRepoProvider);
  }

  public static DeeplinkFacade providesDeeplinkFacade(DeeplinkRepo deeplinkRepo) {
    // A null from the module method fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesDeeplinkFacade(deeplinkRepo));
  }
}
