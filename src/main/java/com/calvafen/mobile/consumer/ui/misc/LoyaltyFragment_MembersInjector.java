/*
 * Sets the loyaltyFacade and loyaltyLayoutFactory fields of a LoyaltyFragment from two Dagger
 * providers. It asks each provider for a value on every injectMembers call, and the static inject
 * methods can also assign one field on their own.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.layouts.LoyaltyLayoutFactory;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoyaltyFragment_MembersInjector implements MembersInjector<LoyaltyFragment> {
  private final Provider<LoyaltyFacade> loyaltyFacadeProvider;

  private final Provider<LoyaltyLayoutFactory> loyaltyLayoutFactoryProvider;

  public LoyaltyFragment_MembersInjector(
      Provider<LoyaltyFacade> loyaltyFacadeProvider,
      Provider<LoyaltyLayoutFactory> loyaltyLayoutFactoryProvider) {
    this.loyaltyFacadeProvider = loyaltyFacadeProvider;
    this.loyaltyLayoutFactoryProvider = loyaltyLayoutFactoryProvider;
  }

  public static MembersInjector<LoyaltyFragment> create(
      Provider<LoyaltyFacade> loyaltyFacadeProvider,
      Provider<LoyaltyLayoutFactory> loyaltyLayoutFactoryProvider) {
    return new LoyaltyFragment_MembersInjector(loyaltyFacadeProvider, loyaltyLayoutFactoryProvider);
  }

  @Override
  public void injectMembers(LoyaltyFragment instance) {
    // The facade is set before the layout factory. Whether get returns a new or a shared instance
    // depends on how each binding is scoped.
    injectLoyaltyFacade(instance, loyaltyFacadeProvider.get());
    injectLoyaltyLayoutFactory(instance, loyaltyLayoutFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field must be non-private and visible from this
   * package.
   */
  public static void injectLoyaltyFacade(LoyaltyFragment instance, LoyaltyFacade loyaltyFacade) {
    instance.loyaltyFacade = loyaltyFacade;
  }

  public static void injectLoyaltyLayoutFactory(
      LoyaltyFragment instance, LoyaltyLayoutFactory loyaltyLayoutFactory) {
    instance.loyaltyLayoutFactory = loyaltyLayoutFactory;
  }
}
