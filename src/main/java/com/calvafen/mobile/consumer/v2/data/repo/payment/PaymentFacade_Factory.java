/*
 * Dagger Factory that builds a PaymentFacade from two injected providers. get() asks each provider
 * for a value on every call and hands both to newInstance, which calls the constructor, so each
 * get() yields a new facade. The static create and newInstance methods build the factory or the
 * facade without needing an existing factory instance.
 */
package com.calvafen.mobile.consumer.v2.data.repo.payment;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentFacade_Factory implements Factory<PaymentFacade> {
  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public PaymentFacade_Factory(
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.addressFacadeProvider = addressFacadeProvider;
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public PaymentFacade get() {
    return newInstance(addressFacadeProvider.get(), cachingRepoFactoryProvider.get());
  }

  public static PaymentFacade_Factory create(
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new PaymentFacade_Factory(addressFacadeProvider, cachingRepoFactoryProvider);
  }

  /**
   * Builds the facade directly from values the caller already holds, with no providers involved.
   */
  public static PaymentFacade newInstance(
      AddressFacade addressFacade, CachingRepoFactory cachingRepoFactory) {
    return new PaymentFacade(addressFacade, cachingRepoFactory);
  }
}
