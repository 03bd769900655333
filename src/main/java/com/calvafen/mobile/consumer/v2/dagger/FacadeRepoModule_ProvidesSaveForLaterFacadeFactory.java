/*
 * Builds a SaveForLaterFacade from a CachingRepoFactory obtained through its provider, delegating
 * to FacadeRepoModule.providesSaveForLaterFacade.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesSaveForLaterFacadeFactory implements Factory<SaveForLaterFacade> {
  /**
   * This provider yields a CachingRepoFactory, the same dependency type the wish list facade
   * factory takes, and that value is what reaches the module method.
   */
  private final Provider<CachingRepoFactory> saveForLaterRepoProvider;

  public FacadeRepoModule_ProvidesSaveForLaterFacadeFactory(
      Provider<CachingRepoFactory> saveForLaterRepoProvider) {
    this.saveForLaterRepoProvider = saveForLaterRepoProvider;
  }

  /**
   * Fetches the caching repo factory anew on every call and keeps no facade.
   */
  @Override
  public SaveForLaterFacade get() {
    return providesSaveForLaterFacade(saveForLaterRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesSaveForLaterFacadeFactory create(
      Provider<CachingRepoFactory> saveForLaterRepoProvider) {
    return new FacadeRepoModule_ProvidesSaveForLaterFacadeFactory(saveForLaterRepoProvider);
  }

  /**
   * A null from the module method surfaces as NullPointerException through
   * checkNotNullFromProvides.
   */
  public static SaveForLaterFacade providesSaveForLaterFacade(
      CachingRepoFactory saveForLaterRepo) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesSaveForLaterFacade(saveForLaterRepo));
  }
}
