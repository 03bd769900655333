/*
 * Fills six package-visible dependency fields of BuyNowBottomSheetDialogFragment, each from its
 * own provider. injectMembers calls each provider's get once per call, in a fixed order, and
 * assigns the result. Whether a call yields a fresh object or a shared one is up to the provider.
 * The static inject methods let one field be set from a value the caller already holds.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.BuyNowFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyNowBottomSheetDialogFragment_MembersInjector implements MembersInjector<BuyNowBottomSheetDialogFragment> {
  /**
   * The providers are held rather than their values, so values are obtained only when
   * injectMembers runs, not when this injector is built.
   */
  private final Provider<MobileConfig> mcProvider;

  private final Provider<BuyNowFacade> buyNowFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  private final Provider<PaymentFacade> paymentFacadeProvider;

  private final Provider<DeviceDataCollectorWrapper> deviceDataCollectorWrapperProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyNowBottomSheetDialogFragment_MembersInjector(
      Provider<MobileConfig> mcProvider,
      Provider<BuyNowFacade> buyNowFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<DeviceDataCollectorWrapper> deviceDataCollectorWrapperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Providers are stored without null checks; a null provider fails only later, when
    // injectMembers calls get on it.
    this.mcProvider = mcProvider;
    this.buyNowFacadeProvider = buyNowFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.paymentFacadeProvider = paymentFacadeProvider;
    this.deviceDataCollectorWrapperProvider = deviceDataCollectorWrapperProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Builds the same injector as the constructor but returns the MembersInjector interface, so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<BuyNowBottomSheetDialogFragment> create(
      Provider<MobileConfig> mcProvider,
      Provider<BuyNowFacade> buyNowFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<PaymentFacade> paymentFacadeProvider,
      Provider<DeviceDataCollectorWrapper> deviceDataCollectorWrapperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyNowBottomSheetDialogFragment_MembersInjector(
        mcProvider,
        buyNowFacadeProvider,
        addressFacadeProvider,
        paymentFacadeProvider,
        deviceDataCollectorWrapperProvider,
        analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyNowBottomSheetDialogFragment instance) {
    // Values are fetched and assigned one at a time in this order. If a provider's get throws, the
    // fields already assigned keep their new values and the rest keep their old ones.
    injectMc(instance, mcProvider.get());
    injectBuyNowFacade(instance, buyNowFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    injectPaymentFacade(instance, paymentFacadeProvider.get());
    injectDeviceDataCollectorWrapper(instance, deviceDataCollectorWrapperProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Each static method assigns one fragment field directly, so those fields have to stay
   * non-private. No null check is made, so passing null clears the field.
   */
  public static void injectMc(BuyNowBottomSheetDialogFragment instance, MobileConfig mc) {
    instance.mc = mc;
  }

  public static void injectBuyNowFacade(BuyNowBottomSheetDialogFragment instance, BuyNowFacade buyNowFacade) {
    instance.buyNowFacade = buyNowFacade;
  }

  public static void injectAddressFacade(BuyNowBottomSheetDialogFragment instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectPaymentFacade(BuyNowBottomSheetDialogFragment instance, PaymentFacade paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectDeviceDataCollectorWrapper(BuyNowBottomSheetDialogFragment instance, DeviceDataCollectorWrapper deviceDataCollectorWrapper) {
    instance.deviceDataCollectorWrapper = deviceDataCollectorWrapper;
  }

  public static void injectAnalyticsHelper(BuyNowBottomSheetDialogFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
