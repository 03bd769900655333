/*
 * Fills CardScanActivity's package-visible cardIOWrapper field with the value the Provider returns
 * on each injectMembers call, so whether that value is new or shared depends on the provider's
 * binding. The static injectCardIOWrapper does the same assignment with a value passed in
 * directly.
 */
package com.calvafen.mobile.consumer.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardScanActivity_MembersInjector implements MembersInjector<CardScanActivity> {
  private final Provider<CardIOWrapper> cardIOWrapperProvider;

  public CardScanActivity_MembersInjector(Provider<CardIOWrapper> cardIOWrapperProvider) {
    this.cardIOWrapperProvider = cardIOWrapperProvider;
  }

  public static MembersInjector<CardScanActivity> create(
      Provider<CardIOWrapper> cardIOWrapperProvider) {
    return new CardScanActivity_MembersInjector(cardIOWrapperProvider);
  }

  @Override
  public void injectMembers(CardScanActivity instance) {
    injectCardIOWrapper(instance, cardIOWrapperProvider.get());
  }

  public static void injectCardIOWrapper(CardScanActivity instance, CardIOWrapper cardIOWrapper) {
    instance.cardIOWrapper = cardIOWrapper;
  }
}
