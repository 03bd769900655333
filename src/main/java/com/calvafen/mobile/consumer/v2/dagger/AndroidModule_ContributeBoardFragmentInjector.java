/*
 * Registers the injector for ADSLoyaltyFragment. The nested subcomponent's factory is added to the
 * map under ADSLoyaltyFragment.class. When a fragment is injected, its class selects that factory,
 * which creates a subcomponent and fills the fragment's @Inject fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.ADSLoyaltyFragment;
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

@dagger.Module(subcomponents = AndroidModule_ContributeBoardFragmentInjector.ADSLoyaltyFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeBoardFragmentInjector {

    private AndroidModule_ContributeBoardFragmentInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(ADSLoyaltyFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ADSLoyaltyFragmentSubcomponent.Factory builder);


    @FragmentScope
    @Subcomponent
    public interface ADSLoyaltyFragmentSubcomponent extends AndroidInjector<ADSLoyaltyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ADSLoyaltyFragment> {
        }
    }
}
