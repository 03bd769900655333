/*
 * Adds AuthOAuthLoginActivity's subcomponent factory to the class-keyed injector map. An
 * AuthOAuthLoginActivity instance can then be injected by looking up its class, creating a
 * subcomponent from the factory and calling inject on it.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.login.AuthOAuthLoginActivity;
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

@dagger.Module(subcomponents = AndroidModule_ContributeAuthOAuthLoginActivity.AuthOAuthLoginActivitySubcomponent.class)
public abstract class AndroidModule_ContributeAuthOAuthLoginActivity {

    private AndroidModule_ContributeAuthOAuthLoginActivity() {
    }

    /**
     * Lookup uses the exact runtime class of the instance. A subclass of AuthOAuthLoginActivity
     * would therefore not find this entry and needs its own key.
     */
    @Binds
    @IntoMap
    @ClassKey(AuthOAuthLoginActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(AuthOAuthLoginActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface AuthOAuthLoginActivitySubcomponent extends AndroidInjector<AuthOAuthLoginActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AuthOAuthLoginActivity> {
        }
    }
}
