/*
 * Supplies InstallmentsPaymentWrapper instances by resolving a PlaceOrderActivity and a
 * CheckoutFacade from their providers and passing both to
 * PlaceOrderModule.providesIntervalPaymentWrapper, which constructs the wrapper.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.intervalPayment.InstallmentsPaymentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory implements Factory<InstallmentsPaymentWrapper> {
  /**
   * Resolved before the checkout facade in get(), because Java evaluates call arguments left to
   * right.
   */
  private final Provider<PlaceOrderActivity> activityProvider;

  private final Provider<CheckoutFacade> checkoutFacadeProvider;

  public PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory(
      Provider<PlaceOrderActivity> activityProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    this.activityProvider = activityProvider;
    this.checkoutFacadeProvider = checkoutFacadeProvider;
  }

  @Override
  public InstallmentsPaymentWrapper get() {
    // Nothing is cached here; each call runs the module method, which constructs a new wrapper.
    return providesIntervalPaymentWrapper(activityProvider.get(), checkoutFacadeProvider.get());
  }

  public static PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory create(
      Provider<PlaceOrderActivity> activityProvider,
      Provider<CheckoutFacade> checkoutFacadeProvider) {
    return new PlaceOrderModule_ProvidesIntervalPaymentWrapperFactory(activityProvider, checkoutFacadeProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws a NullPointerException, so
   * a call that returns normally always yields a wrapper.
   */
  public static InstallmentsPaymentWrapper providesIntervalPaymentWrapper(
      PlaceOrderActivity activity, CheckoutFacade checkoutFacade) {
    return Preconditions.checkNotNullFromProvides(PlaceOrderModule.providesIntervalPaymentWrapper(activity, checkoutFacade));
  }
}
