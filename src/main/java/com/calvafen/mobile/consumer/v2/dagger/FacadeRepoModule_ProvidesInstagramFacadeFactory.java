/*
 * Supplies an InstagramFacade by passing a CachingRepoFactory, resolved on each get call, to the
 * static FacadeRepoModule.providesInstagramFacade. The factory stores only the provider, so
 * nothing is built until get runs.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesInstagramFacadeFactory implements Factory<InstagramFacade> {
  private final Provider<CachingRepoFactory> factoryProvider;

  public FacadeRepoModule_ProvidesInstagramFacadeFactory(
      Provider<CachingRepoFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public InstagramFacade get() {
    return providesInstagramFacade(factoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesInstagramFacadeFactory create(
      Provider<CachingRepoFactory> factoryProvider) {
    return new FacadeRepoModule_ProvidesInstagramFacadeFactory(factoryProvider);
  }

  public static InstagramFacade providesInstagramFacade(CachingRepoFactory factory) {
    // Throws a NullPointerException if the module method returns null, so no null facade is
    // injected.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesInstagramFacade(factory));
  }
}
