/*
 * Registers the injector for CartActivity under its class key. Its subcomponent also installs
 * CardTokenizationModule, so each injected CartActivity gets a graph that includes those bindings.
 * A new subcomponent is created per injection and inject fills the activity's fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeCartActivityInjector.CartActivitySubcomponent.class)
public abstract class AndroidModule_ContributeCartActivityInjector {

    private AndroidModule_ContributeCartActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(CartActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CartActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent(modules = CardTokenizationModule.class)
    public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CartActivity> {
        }
    }
}
