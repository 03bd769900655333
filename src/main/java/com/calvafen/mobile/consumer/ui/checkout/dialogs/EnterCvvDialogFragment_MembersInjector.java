package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterCvvDialogFragment_MembersInjector implements MembersInjector<EnterCvvDialogFragment> {
  private final Provider<PaymentFacade> paymentFacadeProvider;

  public EnterCvvDialogFragment_MembersInjector(
      Provider<PaymentFacade> paymentFacadeProvider) {
    this.paymentFacadeProvider = paymentFacadeProvider;
  }

  public static MembersInjector<EnterCvvDialogFragment> create(
      Provider<PaymentFacade> paymentFacadeProvider) {
    return new EnterCvvDialogFragment_MembersInjector(
        paymentFacadeProvider);
  }

  @Override
  public void injectMembers(EnterCvvDialogFragment instance) {
    injectPaymentFacade(instance, paymentFacadeProvider.get());
  }

  public static void injectPaymentFacade(EnterCvvDialogFragment instance, PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }
}
