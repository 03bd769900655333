/*
 * Registers the dependency injector for AddressActivity. The bind method adds this subcomponent's
 * factory to a map keyed by AddressActivity.class. Injecting an activity looks up its runtime
 * class in that map, builds a new subcomponent and calls inject to fill the activity's @Inject
 * fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.AddressActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells Android which Subcomponents
 * exist in a given app and how to manage them.
 */

@dagger.Module(subcomponents = AndroidModule_ContributeAddressActivityInjector.AddressActivitySubcomponent.class)
public abstract class AndroidModule_ContributeAddressActivityInjector {

    /**
     * Private because the abstract module holds only binding declarations and must never be
     * instantiated.
     */
    private AndroidModule_ContributeAddressActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(AddressActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(AddressActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface AddressActivitySubcomponent extends AndroidInjector<AddressActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddressActivity> {
        }
    }
}
