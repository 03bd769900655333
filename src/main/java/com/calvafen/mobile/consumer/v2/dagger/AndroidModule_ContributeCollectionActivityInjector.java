/*
 * Adds CollectionOverviewActivity's subcomponent factory to the injector map, keyed by that
 * activity's class. Injecting a CollectionOverviewActivity looks up the factory, creates a new
 * subcomponent and calls inject to supply the activity's dependencies.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeCollectionActivityInjector.CollectionOverviewActivitySubcomponent.class)
public abstract class AndroidModule_ContributeCollectionActivityInjector {

    /**
     * Private because the abstract module only declares bindings and is never instantiated.
     */
    private AndroidModule_ContributeCollectionActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(CollectionOverviewActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CollectionOverviewActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface CollectionOverviewActivitySubcomponent extends AndroidInjector<CollectionOverviewActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CollectionOverviewActivity> {
        }
    }
}
