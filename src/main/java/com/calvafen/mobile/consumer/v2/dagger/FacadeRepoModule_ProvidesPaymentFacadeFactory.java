/*
 * Supplies a PaymentFacade by resolving an AddressFacade and a CachingRepoFactory and passing them
 * to the stored FacadeRepoModule's instance method. Unlike the static-method factories in this
 * package, it needs the module object, so the module is stored alongside both providers.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesPaymentFacadeFactory implements Factory<PaymentFacade> {
  private final FacadeRepoModule module;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public FacadeRepoModule_ProvidesPaymentFacadeFactory(
      FacadeRepoModule module,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    // Only stores the references; neither provider is queried until get() runs.
    this.module = module;
    this.addressFacadeProvider = addressFacadeProvider;
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public PaymentFacade get() {
    // The AddressFacade is resolved before the CachingRepoFactory because of left-to-right
    // argument evaluation. If the first provider throws, the second is not reached.
    return providesPaymentFacade(module, addressFacadeProvider.get(), cachingRepoFactoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesPaymentFacadeFactory create(
      FacadeRepoModule module,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    // The provider types differ, so swapping the two provider arguments fails to compile.
    return new FacadeRepoModule_ProvidesPaymentFacadeFactory(module, addressFacadeProvider, cachingRepoFactoryProvider);
  }

  public static PaymentFacade providesPaymentFacade(
      FacadeRepoModule instance, AddressFacade addressFacade,
      CachingRepoFactory cachingRepoFactory) {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPaymentFacade(addressFacade, cachingRepoFactory));
  }
}
