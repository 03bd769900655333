/*
 * Registers the injector for CollectionDetailActivity under its class key. Each injection of that
 * activity finds this factory in the map, creates a new activity-scoped subcomponent and calls
 * inject on it to provide the activity's dependencies.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeCollectionDetailActivityInjector.CollectionDetailActivitySubcomponent.class)
public abstract class AndroidModule_ContributeCollectionDetailActivityInjector {

    private AndroidModule_ContributeCollectionDetailActivityInjector() {
    }

    /**
     * The key is matched against the exact runtime class of the injected instance. Only
     * CollectionDetailActivity itself, not a subclass, resolves to this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(CollectionDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CollectionDetailActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface CollectionDetailActivitySubcomponent extends AndroidInjector<CollectionDetailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CollectionDetailActivity> {
        }
    }
}
