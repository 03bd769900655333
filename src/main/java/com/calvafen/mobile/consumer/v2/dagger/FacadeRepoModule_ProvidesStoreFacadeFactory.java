/*
 * Produces a StoreFacade by passing a StoreRepo from its provider to
 * FacadeRepoModule.providesStoreFacade.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesStoreFacadeFactory implements Factory<StoreFacade> {
  private final Provider<StoreRepo> storeRepoProvider;

  public FacadeRepoModule_ProvidesStoreFacadeFactory(Provider<StoreRepo> storeRepoProvider) {
    this.storeRepoProvider = storeRepoProvider;
  }

  /**
   * Repeats the repo lookup and the module call on every call; this factory holds no facade.
   */
  @Override
  public StoreFacade get() {
    return providesStoreFacade(storeRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesStoreFacadeFactory create(
      Provider<StoreRepo> storeRepoProvider) {
    return new FacadeRepoModule_ProvidesStoreFacadeFactory(storeRepoProvider);
  }

  /**
   * checkNotNullFromProvides converts a null module result into a NullPointerException.
   */
  public static StoreFacade providesStoreFacade(StoreRepo storeRepo) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesStoreFacade(storeRepo));
  }
}
