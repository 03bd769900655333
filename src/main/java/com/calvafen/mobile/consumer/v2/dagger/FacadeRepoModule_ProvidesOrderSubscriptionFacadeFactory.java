/*
 * Supplies an OrderSubscriptionFacade from a CachingRepoFactory and a tablet flag through a static
 * method on FacadeRepoModule. No module instance is held; both providers are resolved afresh each
 * time get() runs.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory implements Factory<OrderSubscriptionFacade> {
  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  /**
   * Boxed flag supplier. Its Boolean is unboxed into the boolean parameter of
   * providesOrderSubscriptionFacade, so a null value would throw a NullPointerException.
   */
  private final Provider<Boolean> isTabletProvider;

  public FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider,
      Provider<Boolean> isTabletProvider) {
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public OrderSubscriptionFacade get() {
    // The caching-repo factory is resolved before the flag, because arguments are evaluated left
    // to right.
    return providesOrderSubscriptionFacade(cachingRepoFactoryProvider.get(), isTabletProvider.get());
  }

  public static FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory create(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider,
      Provider<Boolean> isTabletProvider) {
    return new FacadeRepoModule_ProvidesOrderSubscriptionFacadeFactory(cachingRepoFactoryProvider, isTabletProvider);
  }

  public static OrderSubscriptionFacade providesOrderSubscriptionFacade(
      CachingRepoFactory cachingRepoFactory, boolean isTablet) {
    // The module's result is null-checked, and a null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesOrderSubscriptionFacade(cachingRepoFactory, isTablet));
  }
}
