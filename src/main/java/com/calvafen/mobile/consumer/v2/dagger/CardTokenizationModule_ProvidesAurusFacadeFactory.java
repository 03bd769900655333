/*
 * Dagger factory for AurusFacade; it holds providers for the payment card activity and the network
 * manager. On each get() it takes one value from each and passes both to CardTokenizationModule's
 * static method through a null check. Per-activity reuse comes from @ActivityScope in the module,
 * not from this class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.v2.data.repo.aurus.AurusFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardTokenizationModule_ProvidesAurusFacadeFactory implements Factory<AurusFacade> {
  /**
   * Resolved only in get(), so the activity lookup happens when a facade is requested.
   */
  private final Provider<PaymentCardActivity> activityProvider;

  /**
   * Supplies the network manager that the new AurusRepo is built on.
   */
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public CardTokenizationModule_ProvidesAurusFacadeFactory(
      Provider<PaymentCardActivity> activityProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.activityProvider = activityProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public AurusFacade get() {
    // The activity is taken from its provider before the network manager, following the argument
    // order.
    return providesAurusFacade(activityProvider.get(), asyncNetworkManagerProvider.get());
  }

  public static CardTokenizationModule_ProvidesAurusFacadeFactory create(
      Provider<PaymentCardActivity> activityProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new CardTokenizationModule_ProvidesAurusFacadeFactory(activityProvider, asyncNetworkManagerProvider);
  }

  public static AurusFacade providesAurusFacade(PaymentCardActivity paymentCardActivity,
      AsyncNetworkManager asyncNetworkManager) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CardTokenizationModule.providesAurusFacade(paymentCardActivity, asyncNetworkManager));
  }
}
