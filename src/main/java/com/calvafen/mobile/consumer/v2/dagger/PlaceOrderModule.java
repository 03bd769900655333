/*
 * Binds one InstallmentsPaymentWrapper per activity scope, built from the PlaceOrderActivity and
 * the CheckoutFacade supplied by the graph.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.intervalPayment.InstallmentsPaymentWrapper;

import dagger.Provides;

@dagger.Module
public class PlaceOrderModule {
  @Provides
  @ActivityScope
  public static InstallmentsPaymentWrapper providesIntervalPaymentWrapper(PlaceOrderActivity activity, CheckoutFacade checkoutFacade) {
    // The activity instance comes from the graph, so each wrapper is tied to the activity it was
    // built for.
    return new InstallmentsPaymentWrapper(activity, checkoutFacade);
  }
}
