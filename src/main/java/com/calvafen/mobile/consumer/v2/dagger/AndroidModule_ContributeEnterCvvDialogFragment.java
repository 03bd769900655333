/*
 * Registers the injector for EnterCvvDialogFragment under its class key. The subcomponent installs
 * CardTokenizationModule, so each injected dialog fragment gets a graph that includes those
 * bindings. A new subcomponent is built per injection and inject fills the fragment's fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.dialogs.EnterCvvDialogFragment;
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

@dagger.Module(subcomponents = AndroidModule_ContributeEnterCvvDialogFragment.EnterCvvDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeEnterCvvDialogFragment {

    private AndroidModule_ContributeEnterCvvDialogFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(EnterCvvDialogFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(EnterCvvDialogFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = CardTokenizationModule.class)
    public interface EnterCvvDialogFragmentSubcomponent extends AndroidInjector<EnterCvvDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EnterCvvDialogFragment> {
        }
    }
}
