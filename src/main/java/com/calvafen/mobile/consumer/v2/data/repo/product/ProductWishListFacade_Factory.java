/*
 * Dagger factory for ProductWishListFacade. get pulls a CachingRepoFactory from the stored
 * provider on each call and hands it to newInstance, which calls the injected constructor; create
 * only wraps a provider in a new factory.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductWishListFacade_Factory implements Factory<ProductWishListFacade> {
  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public ProductWishListFacade_Factory(Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public ProductWishListFacade get() {
    return newInstance(cachingRepoFactoryProvider.get());
  }

  public static ProductWishListFacade_Factory create(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new ProductWishListFacade_Factory(cachingRepoFactoryProvider);
  }

  public static ProductWishListFacade newInstance(CachingRepoFactory cachingRepoFactory) {
    return new ProductWishListFacade(cachingRepoFactory);
  }
}
