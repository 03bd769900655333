/*
 * Dagger injects the two @Inject fields of AddressActivity from their providers. injectMembers
 * pulls one instance from each provider, and the static inject methods assign them directly, which
 * works because the fields are package-visible and this class is in the same package.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressActivity_MembersInjector implements MembersInjector<AddressActivity> {
  private final Provider<CountriesRepo> countriesRepoProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  public AddressActivity_MembersInjector(Provider<CountriesRepo> countriesRepoProvider,
      Provider<AddressFacade> addressFacadeProvider) {
    this.countriesRepoProvider = countriesRepoProvider;
    this.addressFacadeProvider = addressFacadeProvider;
  }

  public static MembersInjector<AddressActivity> create(
      Provider<CountriesRepo> countriesRepoProvider,
      Provider<AddressFacade> addressFacadeProvider) {
    return new AddressActivity_MembersInjector(countriesRepoProvider, addressFacadeProvider);
  }

  @Override
  public void injectMembers(AddressActivity instance) {
    // Fetches a fresh value from each provider on every injection, in field order: countries
    // first, then the address facade.
    injectCountriesRepo(instance, countriesRepoProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
  }

  /**
   * Writes the field directly, which works only because the field is not private.
   */
  public static void injectCountriesRepo(AddressActivity instance, CountriesRepo countriesRepo) {
    instance.countriesRepo = countriesRepo;
  }

  public static void injectAddressFacade(AddressActivity instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
