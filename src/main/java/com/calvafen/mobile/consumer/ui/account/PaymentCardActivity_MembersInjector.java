/*
 * Dagger members injector for PaymentCardActivity, holding providers for the countries repository,
 * the address facade and the card tokenization wrapper. injectMembers takes one instance from each
 * provider and writes it into the matching package-visible field of the activity, in the order
 * countries, address, tokenization. The static inject methods let a single field be set without
 * the others.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.util.CardTokenizationWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentCardActivity_MembersInjector implements MembersInjector<PaymentCardActivity> {
  private final Provider<CountriesRepo> countriesRepoProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<CardTokenizationWrapper> cardTokenizationWrapperProvider;

  public PaymentCardActivity_MembersInjector(
      Provider<CountriesRepo> countriesRepoProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CardTokenizationWrapper> cardTokenizationWrapperProvider) {
    this.countriesRepoProvider = countriesRepoProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.cardTokenizationWrapperProvider = cardTokenizationWrapperProvider;
  }

  /**
   * Static factory that does the same as the constructor; the arguments follow the same order as
   * the fields.
   */
  public static MembersInjector<PaymentCardActivity> create(
      Provider<CountriesRepo> countriesRepoProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CardTokenizationWrapper> cardTokenizationWrapperProvider) {
    return new PaymentCardActivity_MembersInjector(
        countriesRepoProvider, addressFacadeProvider, cardTokenizationWrapperProvider);
  }

  @Override
  public void injectMembers(PaymentCardActivity instance) {
    // get is called on every injection, so each activity can receive its own instance unless the
    // binding shares one.
    injectCountriesRepo(instance, countriesRepoProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectCardTokenizationWrapper(instance, cardTokenizationWrapperProvider.get());
  }

  public static void injectCountriesRepo(
      PaymentCardActivity instance, CountriesRepo countriesRepo) {
    instance.countriesRepo = countriesRepo;
  }

  public static void injectAddressFacade(
      PaymentCardActivity instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectCardTokenizationWrapper(
      PaymentCardActivity instance,
      CardTokenizationWrapper cardTokenizationWrapper) {
    instance.cardTokenizationWrapper = cardTokenizationWrapper;
  }
}
