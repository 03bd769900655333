/*
 * Registers the injector for EventDetailFragment, imported from the events package, under its
 * class key. When that fragment is injected, the lookup returns this factory. The factory builds a
 * fragment-scoped subcomponent, and inject fills the fragment's @Inject fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.events.EventDetailFragment;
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

@dagger.Module(subcomponents = AndroidModule_ContributeEventDetailFragmentInjector.EventDetailFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeEventDetailFragmentInjector {

    private AndroidModule_ContributeEventDetailFragmentInjector() {
    }

    /**
     * The map entry takes effect only in components that install this module. Elsewhere, injecting
     * an EventDetailFragment finds no factory for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(EventDetailFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(EventDetailFragmentSubcomponent.Factory builder);


    @FragmentScope
    @Subcomponent
    public interface EventDetailFragmentSubcomponent extends AndroidInjector<EventDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EventDetailFragment> {
        }
    }
}
