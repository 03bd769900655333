/*
 * Dagger members injector that fills PaymentOptionsDialogFragment's paymentFacade field from a
 * PaymentFacade provider. create wraps a provider in a new injector. injectMembers asks the
 * provider for a value on each call and passes it to the static injectPaymentFacade. That method
 * assigns the field directly, so the field cannot be private.
 */
package com.calvafen.mobile.consumer.ui.checkout.dialogs;

import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentOptionsDialogFragment_MembersInjector implements MembersInjector<PaymentOptionsDialogFragment> {
  private final Provider<PaymentFacade> paymentFacadeProvider;

  public PaymentOptionsDialogFragment_MembersInjector(
      Provider<PaymentFacade> paymentFacadeProvider) {
    this.paymentFacadeProvider = paymentFacadeProvider;
  }

  public static MembersInjector<PaymentOptionsDialogFragment> create(
      Provider<PaymentFacade> paymentFacadeProvider) {
    return new PaymentOptionsDialogFragment_MembersInjector(
        paymentFacadeProvider);
  }

  @Override
  public void injectMembers(PaymentOptionsDialogFragment instance) {
    injectPaymentFacade(instance, paymentFacadeProvider.get());
  }

  public static void injectPaymentFacade(PaymentOptionsDialogFragment instance, PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }
}
