/*
 * Supplies a DeliveryFacade by passing a CachingRepoFactory, resolved from its provider on each
 * get call, to the static FacadeRepoModule.providesDeliveryFacade. Building this factory creates
 * no CachingRepoFactory; that happens only when get runs.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesDeliveryFacadeFactory implements Factory<DeliveryFacade> {
  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public FacadeRepoModule_ProvidesDeliveryFacadeFactory(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public DeliveryFacade get() {
    return providesDeliveryFacade(cachingRepoFactoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesDeliveryFacadeFactory create(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new FacadeRepoModule_ProvidesDeliveryFacadeFactory(cachingRepoFactoryProvider);
  }

  public static DeliveryFacade providesDeliveryFacade(CachingRepoFactory cachingRepoFactory) {
    // Rejects a null result from the module method with a NullPointerException, so consumers can
    // rely on a non-null facade.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesDeliveryFacade(cachingRepoFactory));
  }
}
