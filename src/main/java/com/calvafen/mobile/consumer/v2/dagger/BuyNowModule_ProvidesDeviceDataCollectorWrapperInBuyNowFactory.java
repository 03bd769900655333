/*
 * Dagger factory for the buy-now DeviceDataCollectorWrapper; it holds a fragment provider and, on
 * each get(), takes a fragment from it and passes it to BuyNowModule's static method through a
 * null check. Scoping to one instance per fragment comes from @FragmentScope in the module, not
 * from this class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory implements Factory<DeviceDataCollectorWrapper> {
  /**
   * Asked for the fragment only inside get(), so resolving the fragment is deferred until a
   * wrapper is needed.
   */
  private final Provider<BuyNowBottomSheetDialogFragment> fragProvider;

  public BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory(Provider<BuyNowBottomSheetDialogFragment> fragProvider) {
    this.fragProvider = fragProvider;
  }

  @Override
  public DeviceDataCollectorWrapper get() {
    // A new fragment lookup and a new wrapper on every call; reuse depends on whatever scoping
    // wraps this factory.
    return providesDeviceDataCollectorWrapperInBuyNow(fragProvider.get());
  }

  public static BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory create(Provider<BuyNowBottomSheetDialogFragment> fragProvider) {
    return new BuyNowModule_ProvidesDeviceDataCollectorWrapperInBuyNowFactory(fragProvider);
  }

  public static DeviceDataCollectorWrapper providesDeviceDataCollectorWrapperInBuyNow(BuyNowBottomSheetDialogFragment frag) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(BuyNowModule.providesDeviceDataCollectorWrapperInBuyNow(frag));
  }
}
