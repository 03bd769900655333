/*
 * Sets the three dependency fields of a ManageAddressesActivity from providers supplied at
 * construction. injectMembers asks each provider for a value and hands it to a matching static
 * setter, which writes straight into the activity's field. Because those fields are assigned
 * directly, they cannot be private and the activity must sit in this same package.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageAddressesActivity_MembersInjector implements MembersInjector<ManageAddressesActivity> {
  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<MobileConfigFacade> mobileConfigFacadeProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public ManageAddressesActivity_MembersInjector(Provider<AddressFacade> addressFacadeProvider,
      Provider<MobileConfigFacade> mobileConfigFacadeProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.addressFacadeProvider = addressFacadeProvider;
    this.mobileConfigFacadeProvider = mobileConfigFacadeProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  public static MembersInjector<ManageAddressesActivity> create(
      Provider<AddressFacade> addressFacadeProvider,
      Provider<MobileConfigFacade> mobileConfigFacadeProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new ManageAddressesActivity_MembersInjector(addressFacadeProvider, mobileConfigFacadeProvider, firebaseCrashlyticsProvider);
  }

  @Override
  public void injectMembers(ManageAddressesActivity instance) {
    // A fresh get() is made on every injectMembers call, so whether the activity receives a shared
    // or a new instance depends on each provider; the three assignments always run in this fixed
    // order.
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectMobileConfigFacade(instance, mobileConfigFacadeProvider.get());
    injectFirebaseCrashlytics(instance, firebaseCrashlyticsProvider.get());
  }

  /**
   * Static so callers can set this one field without building an injector or providers.
   */
  public static void injectAddressFacade(ManageAddressesActivity instance,
      AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectMobileConfigFacade(ManageAddressesActivity instance,
      MobileConfigFacade mobileConfigFacade) {
    instance.mobileConfigFacade = mobileConfigFacade;
  }

  public static void injectFirebaseCrashlytics(ManageAddressesActivity instance,
      FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }
}
