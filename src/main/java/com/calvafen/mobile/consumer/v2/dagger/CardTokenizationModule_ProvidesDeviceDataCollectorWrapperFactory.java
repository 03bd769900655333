/*
 * Dagger factory supplying a DeviceDataCollectorWrapper from a CartActivity provider; each get()
 * takes the activity and passes it to CardTokenizationModule's static method through a null check.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory implements Factory<DeviceDataCollectorWrapper> {
  /**
   * Provides a CartActivity, so this factory fits only components that hold a cart activity.
   */
  private final Provider<CartActivity> activityProvider;

  public CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory(
      Provider<CartActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DeviceDataCollectorWrapper get() {
    // The activity is resolved on each call, and a new wrapper is built unless scoping reuses it.
    return providesDeviceDataCollectorWrapper(activityProvider.get());
  }

  public static CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory create(
      Provider<CartActivity> activityProvider) {
    return new CardTokenizationModule_ProvidesDeviceDataCollectorWrapperFactory(activityProvider);
  }

  public static DeviceDataCollectorWrapper providesDeviceDataCollectorWrapper(
      CartActivity cartActivity) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CardTokenizationModule.providesDeviceDataCollectorWrapper(cartActivity));
  }
}
