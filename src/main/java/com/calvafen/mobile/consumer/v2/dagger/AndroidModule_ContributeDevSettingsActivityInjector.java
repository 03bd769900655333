/*
 * Adds DevSettingsActivity's subcomponent factory to the class-keyed injector map. Injecting a
 * DevSettingsActivity looks up this factory by the activity's class, builds a new subcomponent and
 * calls inject to fill the activity's fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.DevSettingsActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeDevSettingsActivityInjector.DevSettingsActivitySubcomponent.class)
public abstract class AndroidModule_ContributeDevSettingsActivityInjector {

    private AndroidModule_ContributeDevSettingsActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(DevSettingsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(DevSettingsActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface DevSettingsActivitySubcomponent extends AndroidInjector<DevSettingsActivity> {
        /**
         * create receives the activity being injected and binds it inside the new subcomponent, so
         * dependencies there can ask for the DevSettingsActivity instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DevSettingsActivity> {
        }
    }
}
