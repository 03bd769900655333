/*
 * Supplies an AddressFacade by calling providesAddressFacade on a FacadeRepoModule instance with a
 * CachingRepoFactory. Unlike factories that call static module methods, this one must be given the
 * module object, which it stores and reuses on every get.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesAddressFacadeFactory
    implements Factory<AddressFacade> {
  /**
   * Dereferenced only when get runs. A null module passed to the constructor is accepted and fails
   * with a NullPointerException at that later point.
   */
  private final FacadeRepoModule module;

  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public FacadeRepoModule_ProvidesAddressFacadeFactory(
      FacadeRepoModule module, Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.module = module;
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public AddressFacade get() {
    return providesAddressFacade(module, cachingRepoFactoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesAddressFacadeFactory create(
      FacadeRepoModule module, Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new FacadeRepoModule_ProvidesAddressFacadeFactory(module, cachingRepoFactoryProvider);
  }

  /**
   * The module is passed in explicitly because providesAddressFacade is an instance method; the
   * facade it returns must not be null.
   */
  public static AddressFacade providesAddressFacade(
      FacadeRepoModule instance, CachingRepoFactory cachingRepoFactory) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesAddressFacade(cachingRepoFactory));
  }
}
