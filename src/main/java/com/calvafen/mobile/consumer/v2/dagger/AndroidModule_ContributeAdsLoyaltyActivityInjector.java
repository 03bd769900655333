/*
 * Makes AdsLoyaltyActivity injectable by adding the nested subcomponent's factory to the
 * class-keyed injector map. Each time an AdsLoyaltyActivity is injected, the lookup returns that
 * factory. The factory builds a fresh subcomponent, and its inject method supplies the activity's
 * dependencies.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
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

@dagger.Module(subcomponents = {AndroidModule_ContributeAdsLoyaltyActivityInjector.AdsLoyaltyActivitySubcomponent.class})
public abstract class AndroidModule_ContributeAdsLoyaltyActivityInjector {

    private AndroidModule_ContributeAdsLoyaltyActivityInjector() {
    }

    // Dagger fails the build if another module installed in the same component adds the same class
    // key to this map.
    @Binds
    @IntoMap
    @ClassKey(AdsLoyaltyActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(AdsLoyaltyActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface AdsLoyaltyActivitySubcomponent extends AndroidInjector<AdsLoyaltyActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AdsLoyaltyActivity> {
        }
    }
}
