/*
 * Builds a ProductWishListFacade from a CachingRepoFactory obtained through its provider,
 * delegating to FacadeRepoModule.providesProductWishListFacade. The only dependency is the caching
 * repo factory, which is read on each request.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesProductWishListFacadeFactory implements Factory<ProductWishListFacade> {
  /**
   * get reads this provider on each call rather than holding a CachingRepoFactory itself.
   */
  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public FacadeRepoModule_ProvidesProductWishListFacadeFactory(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  /**
   * Follows the same path as the static method below, with the provider lookup added in front.
   */
  @Override
  public ProductWishListFacade get() {
    return providesProductWishListFacade(cachingRepoFactoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesProductWishListFacadeFactory create(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new FacadeRepoModule_ProvidesProductWishListFacadeFactory(cachingRepoFactoryProvider);
  }

  public static ProductWishListFacade providesProductWishListFacade(
      CachingRepoFactory cachingRepoFactory) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException
    // instead of returning.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesProductWishListFacade(cachingRepoFactory));
  }
}
