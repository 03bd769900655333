/*
 * Fills a StoreLocatorFragment's storeFacade and raffleFacade fields through Dagger. create() or
 * the constructor keeps two providers. injectMembers then asks each provider for an instance and
 * assigns it with the static inject methods, the store facade first. The static methods can also
 * be called directly to set a single field to a given value.
 */
package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.v2.data.repo.stores.StoreFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreLocatorFragment_MembersInjector implements MembersInjector<StoreLocatorFragment> {
  private final Provider<StoreFacade> storeFacadeProvider;

  private final Provider<RaffleFacade> raffleFacadeProvider;

  public StoreLocatorFragment_MembersInjector(Provider<StoreFacade> storeFacadeProvider,
      Provider<RaffleFacade> raffleFacadeProvider) {
    this.storeFacadeProvider = storeFacadeProvider;
    this.raffleFacadeProvider = raffleFacadeProvider;
  }

  public static MembersInjector<StoreLocatorFragment> create(
      Provider<StoreFacade> storeFacadeProvider,
      Provider<RaffleFacade> raffleFacadeProvider) {
    return new StoreLocatorFragment_MembersInjector(storeFacadeProvider, raffleFacadeProvider);
  }

  @Override
  public void injectMembers(StoreLocatorFragment instance) {
    // get() is called on every injection, so whether fragments share one facade or each gets a new
    // one depends on the provider's scope.
    injectStoreFacade(instance, storeFacadeProvider.get());
    injectRaffleFacade(instance, raffleFacadeProvider.get());
  }

  public static void injectStoreFacade(StoreLocatorFragment instance, StoreFacade storeFacade) {
    instance.storeFacade = storeFacade;
  }

  public static void injectRaffleFacade(StoreLocatorFragment instance, RaffleFacade raffleFacade) {
    instance.raffleFacade = raffleFacade;
  }
}
