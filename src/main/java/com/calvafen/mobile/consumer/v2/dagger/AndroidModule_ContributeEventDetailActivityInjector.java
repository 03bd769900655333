/*
 * Makes EventDetailActivity injectable by adding its subcomponent factory to the class-keyed
 * injector map. When an EventDetailActivity is injected, its class selects this factory. A fresh
 * subcomponent is then created and inject supplies the activity's dependencies.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeEventDetailActivityInjector.EventDetailActivitySubcomponent.class)
public abstract class AndroidModule_ContributeEventDetailActivityInjector {

    private AndroidModule_ContributeEventDetailActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(EventDetailActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(EventDetailActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface EventDetailActivitySubcomponent extends AndroidInjector<EventDetailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EventDetailActivity> {
        }
    }
}
