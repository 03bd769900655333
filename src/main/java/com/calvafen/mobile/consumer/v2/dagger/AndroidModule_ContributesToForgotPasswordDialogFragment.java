/*
 * Registers ForgotPasswordDialogFragment for dagger.android member injection by declaring its
 * fragment-scoped subcomponent and binding that subcomponent's factory into the injector factory
 * map under the dialog's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.login.ForgotPasswordDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.login.ForgotPasswordDialogFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesToForgotPasswordDialogFragment.ForgotPasswordDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesToForgotPasswordDialogFragment {
    private AndroidModule_ContributesToForgotPasswordDialogFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ForgotPasswordDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ForgotPasswordDialogFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScope
    public interface ForgotPasswordDialogFragmentSubcomponent extends AndroidInjector<ForgotPasswordDialogFragment> {
        /**
         * The fragment instance passed to create is the object whose fields the subcomponent
         * injects.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ForgotPasswordDialogFragment> {
        }
    }
}
