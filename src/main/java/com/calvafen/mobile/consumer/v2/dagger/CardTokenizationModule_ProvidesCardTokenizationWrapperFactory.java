/*
 * Dagger factory for CardTokenizationWrapper; it holds providers for the payment card activity,
 * the TokenizeCardFacade and the AurusFacade. On each get() it takes one value from each provider
 * and passes them, in that order, to CardTokenizationModule's static method, which reads
 * MobileConfig flags from the activity. When the AurusFacade provider is the scoped binding, the
 * wrapper receives the same facade that other users in that activity scope see. Each call builds a
 * new wrapper unless scoping wraps this factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.tokenizecard.TokenizeCardFacade;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.util.CardTokenizationWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.aurus.AurusFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardTokenizationModule_ProvidesCardTokenizationWrapperFactory implements Factory<CardTokenizationWrapper> {
  /**
   * The activity supplies both the wrapper's context and, through getMobileConfig(), the
   * tokenization flags.
   */
  private final Provider<PaymentCardActivity> activityProvider;

  private final Provider<TokenizeCardFacade> tokenizeCardFacadeProvider;

  /**
   * Provider for the Aurus facade; its own factory builds that facade from the Aurus settings in
   * MobileConfig.
   */
  private final Provider<AurusFacade> aurusFacadeProvider;

  public CardTokenizationModule_ProvidesCardTokenizationWrapperFactory(
      Provider<PaymentCardActivity> activityProvider,
      Provider<TokenizeCardFacade> tokenizeCardFacadeProvider,
      Provider<AurusFacade> aurusFacadeProvider) {
    this.activityProvider = activityProvider;
    this.tokenizeCardFacadeProvider = tokenizeCardFacadeProvider;
    this.aurusFacadeProvider = aurusFacadeProvider;
  }

  @Override
  public CardTokenizationWrapper get() {
    // The three providers are queried in parameter order, so an AurusFacade is resolved even when
    // the config flags leave Aurus encryption off.
    return providesCardTokenizationWrapper(activityProvider.get(), tokenizeCardFacadeProvider.get(), aurusFacadeProvider.get());
  }

  public static CardTokenizationModule_ProvidesCardTokenizationWrapperFactory create(
      Provider<PaymentCardActivity> activityProvider,
      Provider<TokenizeCardFacade> tokenizeCardFacadeProvider,
      Provider<AurusFacade> aurusFacadeProvider) {
    return new CardTokenizationModule_ProvidesCardTokenizationWrapperFactory(activityProvider, tokenizeCardFacadeProvider, aurusFacadeProvider);
  }

  public static CardTokenizationWrapper providesCardTokenizationWrapper(
      PaymentCardActivity paymentCardActivity, TokenizeCardFacade tokenizeCardFacade,
      AurusFacade aurusFacade) {
    // A null wrapper from the module raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(CardTokenizationModule.providesCardTokenizationWrapper(paymentCardActivity, tokenizeCardFacade, aurusFacade));
  }
}
