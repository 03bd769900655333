/*
 * Fills the activity's three injected fields from providers. The constructor, or create, keeps one
 * provider per dependency. injectMembers then takes a value from each provider and writes it into
 * the matching package-visible field through the static inject methods, which callers can also use
 * to set a single field. It has to run before the activity reads paymentFacade, addressFacade or
 * firebaseCrashlytics, and the activity's onCreate asks for injection before anything else.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageCardsActivity_MembersInjector implements MembersInjector<ManageCardsActivity> {
  private final Provider<PaymentFacade> paymentFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public ManageCardsActivity_MembersInjector(Provider<PaymentFacade> paymentFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.paymentFacadeProvider = paymentFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  public static MembersInjector<ManageCardsActivity> create(
      Provider<PaymentFacade> paymentFacadeProvider, Provider<AddressFacade> addressFacadeProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new ManageCardsActivity_MembersInjector(paymentFacadeProvider, addressFacadeProvider,
        firebaseCrashlyticsProvider);
  }

  @Override
  public void injectMembers(ManageCardsActivity instance) {
    // Each call writes a separate field, so their order has no effect on the result.
    injectPaymentFacade(instance, paymentFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectFirebaseCrashlytics(instance, firebaseCrashlyticsProvider.get());
  }

  public static void injectPaymentFacade(ManageCardsActivity instance,
      PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectAddressFacade(ManageCardsActivity instance,
      AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectFirebaseCrashlytics(ManageCardsActivity instance,
      FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }
}
