/*
 * Contributes OAuthLoginActivity to the class-keyed map of injector factories, backed by its own
 * activity-scoped subcomponent that performs the field injection.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.login.OAuthLoginActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeOAuthLoginInjector.OAuthLoginActivitySubcomponent.class)
public abstract class AndroidModule_ContributeOAuthLoginInjector {
    /**
     * Private so the module is never instantiated; Dagger reads only its annotations and the
     * abstract binding.
     */
    private AndroidModule_ContributeOAuthLoginInjector() {}

    @Binds
    @IntoMap
    @ClassKey(OAuthLoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OAuthLoginActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface OAuthLoginActivitySubcomponent extends AndroidInjector<OAuthLoginActivity> {
        /**
         * Its create call takes the activity instance and binds it into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OAuthLoginActivity> {}
    }
}
