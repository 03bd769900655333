/*
 * Supplies a RequestAttributionFacade by resolving Android Resources and an AddressFacade from two
 * providers and passing both to FacadeRepoModule.requestAttributionFacade. It throws a
 * NullPointerException if that method returns null.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_RequestAttributionFacadeFactory implements Factory<RequestAttributionFacade> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  public FacadeRepoModule_RequestAttributionFacadeFactory(Provider<Resources> resourcesProvider,
      Provider<AddressFacade> addressFacadeProvider) {
    this.resourcesProvider = resourcesProvider;
    this.addressFacadeProvider = addressFacadeProvider;
  }

  @Override
  public RequestAttributionFacade get() {
    // Java evaluates arguments left to right, so Resources is resolved before the AddressFacade.
    // Each get() call resolves both again and builds a new facade through the module method.
    return requestAttributionFacade(resourcesProvider.get(), addressFacadeProvider.get());
  }

  public static FacadeRepoModule_RequestAttributionFacadeFactory create(
      Provider<Resources> resourcesProvider, Provider<AddressFacade> addressFacadeProvider) {
    return new FacadeRepoModule_RequestAttributionFacadeFactory(resourcesProvider, addressFacadeProvider);
  }

  /**
   * Static entry point for callers that already hold both values and so need no providers.
   */
  public static RequestAttributionFacade requestAttributionFacade(Resources resources,
      AddressFacade addressFacade) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.requestAttributionFacade(resources, addressFacade));
  }
}
