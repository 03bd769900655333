/*
 * Makes CollectionAddActivity injectable by registering its subcomponent factory in the
 * class-keyed injector map. An injection request for a CollectionAddActivity finds the factory by
 * class, builds a fresh subcomponent and fills the activity's @Inject fields through inject.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeCollectionAddActivityInjector.CollectionAddActivitySubcomponent.class)
public abstract class AndroidModule_ContributeCollectionAddActivityInjector {

    private AndroidModule_ContributeCollectionAddActivityInjector() {
    }

    /**
     * Duplicate class keys in one component fail the build. Only one module may register
     * CollectionAddActivity in a given injector map.
     */
    @Binds
    @IntoMap
    @ClassKey(CollectionAddActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CollectionAddActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface CollectionAddActivitySubcomponent extends AndroidInjector<CollectionAddActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CollectionAddActivity> {
        }
    }
}
