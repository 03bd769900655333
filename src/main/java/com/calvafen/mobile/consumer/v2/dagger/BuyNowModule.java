/*
 * Dagger module giving the buy-now bottom sheet a fragment-scoped DeviceDataCollectorWrapper built
 * from the activity that hosts the fragment.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment;
import com.calvafen.mobile.consumer.util.DeviceDataCollectorWrapper;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Provides;

@dagger.Module
public class BuyNowModule {

    @FragmentScope
    @Provides
    public static DeviceDataCollectorWrapper providesDeviceDataCollectorWrapperInBuyNow(BuyNowBottomSheetDialogFragment fragment) {
        // getActivity() is read when the binding is provided, so the fragment must already be
        // attached to an activity at that point.
        return new DeviceDataCollectorWrapper(fragment.getActivity());
    }

}
