/*
 * Supplies a NotifyMeFacade by passing a CachingRepoFactory to a static method on
 * FacadeRepoModule. No module instance is needed, and the caching-repo factory provider is the
 * only state this class holds.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesNotifyMeFacadeFactory implements Factory<NotifyMeFacade> {
  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public FacadeRepoModule_ProvidesNotifyMeFacadeFactory(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public NotifyMeFacade get() {
    // Resolves the CachingRepoFactory on every call and invokes the module again, with no caching
    // in between.
    return providesNotifyMeFacade(cachingRepoFactoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesNotifyMeFacadeFactory create(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new FacadeRepoModule_ProvidesNotifyMeFacadeFactory(cachingRepoFactoryProvider);
  }

  public static NotifyMeFacade providesNotifyMeFacade(
      CachingRepoFactory cachingRepoFactory) {
    // Throws a NullPointerException if FacadeRepoModule.providesNotifyMeFacade returns null.
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesNotifyMeFacade(cachingRepoFactory));
  }
}
