/*
 * Registers NotifyProductDialogFragment for dagger.android injection: the module declares a
 * fragment-scoped subcomponent whose factory is bound into the multibound map keyed by the
 * fragment class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesNotifyProductDialogFragmentInjector.NotifyProductDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesNotifyProductDialogFragmentInjector {
    private AndroidModule_ContributesNotifyProductDialogFragmentInjector() {
    }

    /**
     * Lookup is by exact class, so a subclass of NotifyProductDialogFragment would need its own
     * key to be found.
     */
    @Binds
    @IntoMap
    @ClassKey(NotifyProductDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotifyProductDialogFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScope
    public interface NotifyProductDialogFragmentSubcomponent extends AndroidInjector<NotifyProductDialogFragment> {
        /**
         * Receives the dialog fragment instance and builds the subcomponent that performs its
         * member injection.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NotifyProductDialogFragment> {
        }
    }
}
