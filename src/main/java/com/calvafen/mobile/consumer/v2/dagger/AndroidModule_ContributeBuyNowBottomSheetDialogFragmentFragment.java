/*
 * Registers the injector for BuyNowBottomSheetDialogFragment under its class key in the injector
 * map. Unlike the plain registrations, this subcomponent installs BuyNowModule. Each injection of
 * the dialog fragment builds a graph that holds that module's bindings along with those inherited
 * from the parent.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.v2.BuyNowBottomSheetDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells Android which Subcomponents
 * exist in a given app and how to manage them.
 */

@dagger.Module(subcomponents = AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment.BuyNowBottomSheetDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment {

    private AndroidModule_ContributeBuyNowBottomSheetDialogFragmentFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(BuyNowBottomSheetDialogFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(BuyNowBottomSheetDialogFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = BuyNowModule.class)
    public interface BuyNowBottomSheetDialogFragmentSubcomponent extends AndroidInjector<BuyNowBottomSheetDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BuyNowBottomSheetDialogFragment> {
        }
    }
}
