/*
 * Supplies an OrderFacade by passing a CachingRepoFactory to a static method on FacadeRepoModule.
 * No module instance is stored, so only one provider is held.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesOrderFacadeFactory implements Factory<OrderFacade> {
  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public FacadeRepoModule_ProvidesOrderFacadeFactory(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public OrderFacade get() {
    // Each get() resolves the caching-repo factory and calls the module again; this class keeps no
    // instance.
    return providesOrderFacade(cachingRepoFactoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesOrderFacadeFactory create(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new FacadeRepoModule_ProvidesOrderFacadeFactory(cachingRepoFactoryProvider);
  }

  public static OrderFacade providesOrderFacade(CachingRepoFactory cachingRepoFactory) {
    // A null from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesOrderFacade(cachingRepoFactory));
  }
}
