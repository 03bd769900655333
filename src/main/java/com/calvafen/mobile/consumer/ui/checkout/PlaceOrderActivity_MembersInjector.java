/*
 * Fills the injectable fields of a PlaceOrderActivity through Dagger's MembersInjector contract.
 * Eight Providers are captured when the injector is built, and injectMembers pulls one value from
 * each and writes it into the matching activity field. The public static inject methods do the
 * single-field writes, so injectMembers and any caller that already holds a value share one
 * assignment path. The activity fields are written directly, so they must stay non-private and
 * visible to this package.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.ThreeDsFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.intervalPayment.InstallmentsPaymentWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.paypal.PaypalExpressFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceOrderActivity_MembersInjector implements MembersInjector<PlaceOrderActivity> {
  /**
   * One Provider per injected field; each is asked for a value only when injectMembers runs, not
   * when this injector is built.
   */
  private final Provider<PaymentFacade> paymentFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  private final Provider<InstallmentsPaymentWrapper> intervalPaymentWrapperProvider;

  private final Provider<ThreeDsFacade> threeDsFacadeProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  private final Provider<CountriesRepo> countriesRepoProvider;

  private final Provider<PaypalExpressFacade> paypalExpressFacadeProvider;

  /**
   * Stores the providers as given without checking them, so a null provider fails only later, at
   * the first injectMembers call.
   */
  public PlaceOrderActivity_MembersInjector(Provider<PaymentFacade> paymentFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<InstallmentsPaymentWrapper> intervalPaymentWrapperProvider,
      Provider<ThreeDsFacade> threeDsFacadeProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<CountriesRepo> countriesRepoProvider,
      Provider<PaypalExpressFacade> paypalExpressFacadeProvider) {
    this.paymentFacadeProvider = paymentFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
    this.intervalPaymentWrapperProvider = intervalPaymentWrapperProvider;
    this.threeDsFacadeProvider = threeDsFacadeProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    this.countriesRepoProvider = countriesRepoProvider;
    this.paypalExpressFacadeProvider = paypalExpressFacadeProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds nothing beyond
   * wrapping the constructor call.
   */
  public static MembersInjector<PlaceOrderActivity> create(
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider,
      Provider<InstallmentsPaymentWrapper> intervalPaymentWrapperProvider,
      Provider<ThreeDsFacade> threeDsFacadeProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<CountriesRepo> countriesRepoProvider,
      Provider<PaypalExpressFacade> paypalExpressFacadeProvider) {
    return new PlaceOrderActivity_MembersInjector(paymentFacadeProvider, addressFacadeProvider, checkoutFacadeProvider, intervalPaymentWrapperProvider, threeDsFacadeProvider, firebaseCrashlyticsProvider, countriesRepoProvider, paypalExpressFacadeProvider);
  }

  /**
   * Calls get() on the providers in field order, from the payment facade down to the PayPal
   * facade, and assigns each result before the next get(). If a provider throws, the fields after
   * it stay unset on the instance.
   */
  @Override
  public void injectMembers(PlaceOrderActivity instance) {
    injectPaymentFacade(instance, paymentFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectCheckoutFacade(instance, checkoutFacadeProvider.get());
    injectIntervalPaymentWrapper(instance, intervalPaymentWrapperProvider.get());
    injectThreeDsFacade(instance, threeDsFacadeProvider.get());
    injectFirebaseCrashlytics(instance, firebaseCrashlyticsProvider.get());
    injectCountriesRepo(instance, countriesRepoProvider.get());
    injectPaypalExpressFacade(instance, paypalExpressFacadeProvider.get());
  }

  /**
   * Each static inject method is a plain field assignment with no null check, so passing null
   * clears that dependency on the activity.
   */
  public static void injectPaymentFacade(PlaceOrderActivity instance,
      PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectAddressFacade(PlaceOrderActivity instance,
      AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectCheckoutFacade(PlaceOrderActivity instance,
      CheckoutFacade checkoutFacade) {
    instance.checkoutFacade = checkoutFacade;
  }

  public static void injectIntervalPaymentWrapper(PlaceOrderActivity instance,
      InstallmentsPaymentWrapper intervalPaymentWrapper) {
    instance.intervalPaymentWrapper = intervalPaymentWrapper;
  }

  public static void injectThreeDsFacade(PlaceOrderActivity instance,
      ThreeDsFacade threeDsFacade) {
    instance.threeDsFacade = threeDsFacade;
  }

  /**
   * Crashlytics arrives through its provider like the facades, so the activity uses whatever
   * instance the graph supplies.
   */
  public static void injectFirebaseCrashlytics(PlaceOrderActivity instance,
      FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }

  public static void injectCountriesRepo(PlaceOrderActivity instance, CountriesRepo countriesRepo) {
    instance.countriesRepo = countriesRepo;
  }

  public static void injectPaypalExpressFacade(PlaceOrderActivity instance,
      PaypalExpressFacade paypalExpressFacade) {
    instance.paypalExpressFacade = paypalExpressFacade;
  }
}
