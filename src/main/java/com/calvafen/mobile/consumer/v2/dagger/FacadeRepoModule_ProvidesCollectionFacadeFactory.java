/*
 * Supplies a CollectionFacade from a CachingRepoFactory through the static
 * FacadeRepoModule.providesCollectionFacade method. get obtains the caching factory and hands it
 * to the static helper, which rejects a null facade.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesCollectionFacadeFactory
    implements Factory<CollectionFacade> {
  /**
   * Despite its name, this provider yields a CachingRepoFactory, not a collection repo. The same
   * type also feeds the address facade factory.
   */
  private final Provider<CachingRepoFactory> collectionRepoProvider;

  public FacadeRepoModule_ProvidesCollectionFacadeFactory(
      Provider<CachingRepoFactory> collectionRepoProvider) {
    this.collectionRepoProvider = collectionRepoProvider;
  }

  @Override
  public CollectionFacade get() {
    // The caching factory is fetched per call, so this class does not pin one across facades.
    return providesCollectionFacade(collectionRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesCollectionFacadeFactory create(
      Provider<CachingRepoFactory> collectionRepoProvider) {
    return new FacadeRepoModule_ProvidesCollectionFacadeFactory(collectionRepoProvider);
  }

  /**
   * No module instance is needed; the result must not be null.
   */
  public static CollectionFacade providesCollectionFacade(
      CachingRepoFactory collectionRepo) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesCollectionFacade(collectionRepo));
  }
}
