/*
 * Adds CardScanActivity's subcomponent factory to the class-keyed injector map. Injecting a
 * CardScanActivity looks up that factory by class, builds a fresh subcomponent and calls inject to
 * supply the activity's dependencies.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.CardScanActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeCardScanActivityInjector.CardScanActivitySubcomponent.class)
public abstract class AndroidModule_ContributeCardScanActivityInjector {

    private AndroidModule_ContributeCardScanActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(CardScanActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CardScanActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface CardScanActivitySubcomponent extends AndroidInjector<CardScanActivity> {
        /**
         * dagger.android calls create with the activity being injected. That instance becomes
         * bound inside the new subcomponent, so bindings there can depend on the activity itself.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CardScanActivity> {
        }
    }
}
